/*
 * Lets the user drag an overlay window and tap its two sections. On press it stores the window
 * position and the raw touch point. Each move offsets the window by the finger's travel, clamped
 * at zero on both axes, and reports the new params through onMoving. On release, a small travel
 * counts as a tap and picks the emergency or the call callback.
 */
package app.melvelia

import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import app.analytics.AutoTagLogger
import app.ui.support.isGone
import app.ui.support.isVisible
import com.norvivex.flex.service.floatingcallwidget.MelveLiaView
import kotlin.math.abs

class MelveLiaTouchListener(
    private val params: WindowManager.LayoutParams,
    private val view: MelveLiaView
) : View.OnTouchListener {

    /**
     * Window coordinates and raw pointer position captured at ACTION_DOWN; both MOVE and UP
     * measure the finger's travel from these.
     */
    private var initialX = 0
    private var initialY = 0
    private var touchStartX = 0f
    private var touchStartY = 0f

    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        AutoTagLogger.debug {
            "onTouch action=" + event.action +
                " viewPos=" + view.viewPosition +
                " xy=" + (params.x to params.y) +
                " rawXy=" + (event.rawX to event.rawY)
        }

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                initialX = params.x
                initialY = params.y
                touchStartX = event.rawX
                touchStartY = event.rawY
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                val maxLeft = 0

                // Example: window at x=100 with the finger down at raw 300; moving to raw 250
                // gives newX 50, moving to raw 150 gives -50, which is clamped to 0.
                val newX = initialX + (event.rawX - touchStartX).toInt()
                params.x = if (newX < maxLeft) maxLeft else newX

                val maxTop = 0

                val newY = initialY + (event.rawY - touchStartY).toInt()
                params.y = if (newY < maxTop) maxTop else newY

                view.position = (params.x to params.y)
                view.onMoving?.invoke(params)
                return true
            }

            MotionEvent.ACTION_UP -> {
                // A drag shorter than 20 px in both directions counts as a tap
                val isTap = abs((event.rawX - touchStartX).toInt()) < 20 &&
                    abs((event.rawY - touchStartY).toInt()) < 20
                if (isTap) {
                    v?.performClick()
                    if (view.viewEmergency.isVisible() && view.viewPtt.isGone()) {
                        view.onEmergencyTapped?.invoke()
                    } else if (view.viewPtt.isVisible() && view.viewEmergency.isGone()) {
                        view.onCallTapped?.invoke()
                    } else if ((event.rawX - view.viewPosition.first) < view.viewEmergency.width) {
                        view.onEmergencyTapped?.invoke()
                    } else {
                        view.onCallTapped?.invoke()
                    }
                }
                return true
            }
        }
        // Any other action, such as ACTION_CANCEL, is not consumed and leaves the position
        // unchanged.
        return false
    }
}
