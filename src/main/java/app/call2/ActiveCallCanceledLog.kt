/*
 * Builds a lazy log line recording the controller's prevChannelId when an active call is canceled.
 */
package app.call2

class ActiveCallCanceledLog(
    private val controller: CallController2
) : () -> String {
    override fun invoke(): String {
        return "LISTENER onActiveCallCanceled prevChId=${controller.prevChannelId}"
    }
}
