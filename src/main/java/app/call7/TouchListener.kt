/*
 * Passes touch presses on a view to the activity's stateProvider: ACTION_DOWN calls
 * setPttRequested with true, ACTION_UP or ACTION_CANCEL calls it with false, and other actions are
 * ignored.
 */
package app.call7

import android.view.MotionEvent
import android.view.View
import com.norvivex.flex.features.individual_call.view.BrideVelActivity

class TouchListener(private val activity: BrideVelActivity) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when {
            event.action == MotionEvent.ACTION_DOWN -> activity.stateProvider?.setPttRequested(true, BrideVelActivity.INITIAL_FLAGS)
            event.action == MotionEvent.ACTION_UP
                    || event.action == MotionEvent.ACTION_CANCEL -> activity.stateProvider?.setPttRequested(false, BrideVelActivity.INITIAL_FLAGS)
        }

        // Returning false lets the view's own onTouchEvent run too, so the UP or CANCEL only
        // arrives if that handling consumes the DOWN.
        return false
    }
}
