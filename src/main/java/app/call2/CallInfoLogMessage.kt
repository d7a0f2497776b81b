/*
 * Lazily builds an addUserToCall log line from the description that CallController2.describeState
 * gives for the call.
 */
package app.call2

class CallInfoLogMessage(private val call: CallController2) : () -> String {
    override fun invoke(): String {
        return StringBuilder("addUserToCall ").append(CallController2.describeState(call)).toString()
    }
}
