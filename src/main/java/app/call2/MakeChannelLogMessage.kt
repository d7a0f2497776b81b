/*
 * Singleton supplier returning the fixed makeChannel text on every invocation, with no arguments.
 */
package app.call2

object MakeChannelLogMessage : () -> String {
    override fun invoke(): String {
        return "makeChannel"
    }
}
