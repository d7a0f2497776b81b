/*
 * Timer callback that ignores the tick and reports the channel as not ready by pushing false.
 */
package app.call2

class CallTimerStopAction(
    private val controller: CallController2
) : (Long) -> Unit {
    override fun invoke(tick: Long) {
        controller.channelReadyRelay.onNext(false)
    }
}
