/*
 * Maps touches on a view to the local push-to-talk state: a finger down sets it pressed, and up or
 * cancel clear it, each logged first.
 */
package app.ptt.call

import android.view.MotionEvent
import android.view.View
import app.analytics.AutoTagLogger
import com.norvivex.flex.features.ptvm_call.ui.view.TTPtvMActivity

class PttTouchListener(private val activity: TTPtvMActivity) : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        return when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val presenter = activity.getPresenter()
                AutoTagLogger.debug(OnPttPressedLogLambda)
                presenter.selfPttRepository.setPttPressed(true, 0)
                // Consuming the down event is what lets the view receive the later up or cancel.
                true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val presenter = activity.getPresenter()
                AutoTagLogger.debug(PttReleasedLogLambda(presenter))
                presenter.selfPttRepository.setPttPressed(false, 0)
                true
            }
            else -> false
        }
    }
}
