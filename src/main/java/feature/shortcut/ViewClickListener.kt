/*
 * Click handler that dispatches on kind: 0 treats the target as a ShortcutStatusView, and any
 * other value treats it as a VideoRecorderCameraFragment. A mismatched target throws
 * ClassCastException.
 */
package feature.shortcut

import android.view.View
import app.analytics.AutoTagLogger
import com.norvivex.flex.features.video_recorder.VideoRecorderCameraFragment

class ViewClickListener(private val target: Any, private val kind: Int): View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> with (target as ShortcutStatusView) {
                AutoTagLogger.debug { "init onDelete" }
                // The presenter's start runs only while isReady reports true.
                if (presenter.isReady()) {
                    presenter.start()
                }
            }
            else -> with (target as VideoRecorderCameraFragment) {
                // Sets session.enabled to the opposite of config.enabled, not of its own current
                // value.
                if (sessionHolder.session.config.enabled) {
                    sessionHolder.session.enabled = false
                } else {
                    sessionHolder.session.enabled = true
                }
            }
        }
    }

}
