package app.call3

/**
 * Provides the log text lazily, so the string is produced only when the logger calls it.
 */
object EventRestoreCallLog :() -> String {
    override fun invoke(): String {
        return "AC EventRestoreCall"
    }
}
