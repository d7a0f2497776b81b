/*
 * Singleton supplier of a fixed log line that takes no arguments and does no formatting.
 */
package app.call2

object IgnoreUserLogMessage : () -> String {
    override fun invoke(): String {
        return "ignoreUserIfCreatorWasDisconnected"
    }
}
