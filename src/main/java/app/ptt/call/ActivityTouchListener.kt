/*
 * Forwards each touch to the presenter; returning false leaves the event unconsumed, so the view
 * still handles it normally.
 */
package app.ptt.call

import android.view.MotionEvent
import android.view.View
import com.norvivex.flex.features.ptvm_call.ui.view.TTPtvMActivity

class ActivityTouchListener(private val activity: TTPtvMActivity) : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        activity.presenter.onScreenTouched()
        return false
    }
}
