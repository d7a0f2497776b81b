package app.connection

/**
 * Log message of the lone worker manager when the server releases the current user and the
 * protection is switched off.
 */
internal object ReleaseDisconnectMessage : () -> String {
    override fun invoke(): String {
        return "release disconnect"
    }
}
