/*
 * A singleton supplier of the fixed "restart" text, logged by SpeechPlayerImpl.restart.
 */
package speech

object RestartLabel : () -> String {
    override fun invoke(): String {
        return "restart"
    }
}
