package app.sensor.events

import com.norvivex.flex.features.video_call_norvivex.norvivex_video.TTVideoActivity

/**
 * Run for each value of the session state's mic stream (TTVideoActivity.onResume, CallbackAdapter
 * kind 20): when the value is true the screen's speaker state is refreshed, as CallActivityRunnable
 * does on a volume change; false leaves the screen as it is.
 */
class RefreshOnEnable(
    private val viewModel: VideoCallViewModel,
    private val activity: TTVideoActivity
) : Function1<Any?, Unit> {
    override fun invoke(arg: Any?) {
        if (arg as Boolean) {
            activity.updateSpeakerState()
        }
    }
}
