/*
 * Returns the constant message "disconnect end"; callers can share the single INSTANCE instead of
 * creating their own.
 */
package app.di

class DisconnectEndLog : Function0<String> {
    override operator fun invoke(): String {
        return "disconnect end"
    }

    companion object {
        /** The shared instance ResetTask logs. */
        @JvmField
        val INSTANCE = DisconnectEndLog()
    }
}
