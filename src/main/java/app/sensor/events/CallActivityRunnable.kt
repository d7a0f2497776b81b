/*
 * A Runnable that, when run, has the video activity refresh its speaker state.
 */
package app.sensor.events

import com.norvivex.flex.features.video_call_norvivex.norvivex_video.TTVideoActivity

class CallActivityRunnable(
    private val activity: TTVideoActivity
) : Runnable {
    override fun run() {
        activity.updateSpeakerState()
    }
}
