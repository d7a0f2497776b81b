/*
 * Lazy log line for the start of starting an outgoing call, adding prevChannelId to the described
 * state.
 */
package app.call2

class OutgoingCallSentStartLog(
    private val controller: CallController2
) : () -> String {
    override fun invoke(): String {
        return "LISTENER onOutgoingCallSent start ${CallController2.describeState(controller)} prevChId=${controller.prevChannelId}"
    }
}
