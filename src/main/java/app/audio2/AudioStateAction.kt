/*
 * Disposes the broadcast subscription once push-to-talk, active events and pending playback are
 * all clear, then calls sendBroadcastIfIdle. The Boolean argument is ignored.
 */
package app.audio2

class AudioStateAction(val controller: AudioController) : (Boolean) -> Unit {
    override fun invoke(active: Boolean) {
        if (!controller.pttHeld && controller.activeEventCount == 0 && !controller.playbackPending) {
            val sub = controller.broadcastSubscription
            if (sub != null) {
                sub.dispose()
            }
        }
        controller.sendBroadcastIfIdle()
    }
}
