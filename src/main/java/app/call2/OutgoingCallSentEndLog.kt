/*
 * Lazy log line for the end of starting an outgoing call, using CallController2.describeState.
 */
package app.call2

class OutgoingCallSentEndLog(
    private val controller: CallController2
) : () -> String {
    override fun invoke(): String {
        return "LISTENER onOutgoingCallSent end ${CallController2.describeState(controller)}"
    }
}
