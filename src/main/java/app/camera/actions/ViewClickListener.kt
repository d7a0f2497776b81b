package app.camera.actions

import android.view.View
import com.norvivex.flex.features.video_streams.view.VideoStreamsBadgedView
import com.norvivex.flex.features.video_streams.view.cvVideoStreamsEventsContainer

/**
 * Click on the main item of the video streams badge: opens or closes the list of the other
 * streams, when there is more than one. kind tells the call sites apart.
 */
class ViewClickListener(private val view: VideoStreamsBadgedView, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val container = view.binding.cvVideoStreamsEventsContainer
        container.visibility = if (container.visibility != View.VISIBLE && view.adapter.itemCount > 1) View.VISIBLE else View.GONE
    }
}
