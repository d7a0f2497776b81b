package app.emergency.events

import android.view.View
import com.norvivex.flex.features.emergency.view.EmergencyRedFragmentVideo

class VideoFragmentLongClickListener(private val fragment: EmergencyRedFragmentVideo) : View.OnLongClickListener {
    /**
     * A long press sends ClearActiveEvent to the video fragment's state holder; returning true
     * consumes the press.
     */
    override fun onLongClick(p0: View?): Boolean {
        fragment.stateHolder.useFeature(ClearActiveEvent)
        return true
    }
}
