package app.call2

/**
 * Message supplier returning a constant string, which UserAddedHandler passes to logMessage.
 */
internal object OnAddUserToCallLogger : () -> String {
    override fun invoke(): String {
        return "LISTENER onAddUserToCall"
    }
}
