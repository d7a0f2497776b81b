package app.call3

/**
 * Provides the log text lazily, so the string is produced only when the logger calls it.
 */
object ReceiveCancelCallLog : () -> String {
    override fun invoke(): String {
        return "OC ReceiveCancelCall"
    }
}
