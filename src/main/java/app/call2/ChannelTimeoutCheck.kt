/*
 * Passes a timer tick only while channelId is still -1, meaning no channel has been assigned yet.
 */
package app.call2

class ChannelTimeoutCheck(
    private val controller: CallController2
) : (Long) -> Boolean {
    override fun invoke(tick: Long): Boolean {
        return controller.channelId == -1
    }
}
