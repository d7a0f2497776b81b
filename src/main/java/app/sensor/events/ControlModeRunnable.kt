/*
 * When run, logs the call mode and state verbosely, then shows or hides the activity's capture
 * view.
 */
package app.sensor.events

import android.view.View
import app.analytics.AutoTagLogger
import app.call6.CallManager2
import com.norvivex.flex.features.video_call_norvivex.norvivex_video.TTVideoActivity

class ControlModeRunnable(
    private val activity: TTVideoActivity,
    private val mode: CallManager2.CallMode,
    private val state: CallManager2.CallState
) : Runnable {
    override fun run() {
        AutoTagLogger.verbose { StringBuilder("controlVideoMode mode=").append(mode)
            .append(" state=").append(state).toString()
        }
        // The capture view is visible only when capture is enabled in the call feature's config
        // and the state is exactly Started. Any other case makes it INVISIBLE, which still keeps
        // its layout space.
        if (activity.viewModel.callFeature.config.captureEnabled &&
            state == CallManager2.CallState.Started
        ) {
            activity.binding.captureView.visibility = View.VISIBLE
        } else {
            activity.binding.captureView.visibility = View.INVISIBLE
        }
    }
}
