package app.emergency.events

import android.view.View
import com.norvivex.flex.features.emergency.view.EmergencyRedFragment

class RedFragmentLongClickListener(private val fragment: EmergencyRedFragment) : View.OnLongClickListener {
    /**
     * A long press sends ClearActiveEventB to the red fragment's state holder; returning true
     * consumes the press.
     */
    override fun onLongClick(p0: View?): Boolean {
        fragment.viewModel.stateHolder.useFeature(ClearActiveEventB)
        return true
    }
}
