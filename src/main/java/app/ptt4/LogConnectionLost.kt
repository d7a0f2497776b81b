/*
 * Singleton message supplier that always returns the fixed onConnectionLost text.
 */
package app.ptt4

object LogConnectionLost : Function0<String> {
    override fun invoke(): String {
        return "onConnectionLost"
    }
}
