/*
 * Singleton supplier whose invoke always returns the constant setContext message.
 */
package app.ptt4

object LogSetContext : () -> String {
    override fun invoke(): String {
        return "setContext"
    }

}
