/*
 * Lets a view be dragged inside a box of the given height and width, measured from the parent's
 * origin. ACTION_DOWN records the gap between the view's position and the finger. Each ACTION_MOVE
 * places the view at finger plus gap, clamped to the box.
 */
package app.sensor.events

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

class DraggableTouchListener(
    val height: Int,
    val width: Int
) : View.OnTouchListener {

    /**
     * Gap between the view's x and the finger's raw screen x at ACTION_DOWN. It keeps the view
     * from jumping so that its corner sits under the finger.
     */
    var dragOffsetX : Float = 0f
    var dragOffsetY : Float = 0f

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                dragOffsetX = view.x - event.rawX
                dragOffsetY = view.y - event.rawY
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                // Largest allowed position that keeps the view in the box. Width 1080 and a view
                // width of 200 give 880, and a view wider than the box gives 0, which pins it to
                // the edge.
                val maxOffsetX = (width - view.width).let { if (it < 0) 0f else it.toFloat() }
                val maxOffsetY = (height - view.height).let { if (it < 0) 0f else it.toFloat() }
                val newX = (event.rawX + dragOffsetX).coerceIn(0f, maxOffsetX)
                val newY = (event.rawY + dragOffsetY).coerceIn(0f, maxOffsetY)
                // A zero-duration animation moves the view at once. Other actions, such as
                // ACTION_UP, return false.
                view.animate()
                    .x(newX)
                    .y(newY)
                    .setDuration(0)
                    .start()
                return true
            }

            else -> return false
        }
    }
}
