/*
 * Fixed log text that CallStateMachine.stop logs before finishing the session.
 */
package app.call2

object StopLogMessage : () -> String {
    override fun invoke(): String {
        return "SM stop"
    }
}
