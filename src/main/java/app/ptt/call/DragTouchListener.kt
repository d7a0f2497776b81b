/*
 * Moves a view by following the finger from where it was first touched, keeping the view inside
 * the given size.
 */
package app.ptt.call

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/**
 * Keeps a dragged view inside its bounds; the X limit uses maxWidth and the Y limit uses
 * maxHeight.
 */
class DragTouchListener(
    private val maxWidth: Int,
    private val maxHeight: Int
) : View.OnTouchListener {
    private var downX = 0f
    private var downY = 0f

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Stores the offset between the view's corner and the finger, so the view keeps
                // the point that was grabbed instead of jumping to the finger.
                downX = view.x - event.rawX
                downY = view.y - event.rawY
            }

            MotionEvent.ACTION_MOVE -> {
                // Example: maxWidth 1000 and a 200-wide view give the range 0..800, so raw 900
                // with offset -50 (850) becomes 800; a view wider than maxWidth is pinned to 0.
                val newX = (event.rawX + downX).coerceIn(0f, (maxWidth - view.width).toFloat().let { if (it < 0) 0f else it })
                val newY = (event.rawY + downY).coerceIn(0f, (maxHeight - view.height).toFloat().let { if (it < 0) 0f else it })

                view.animate()
                    .x(newX)
                    .y(newY)
                    .setDuration(0)
                    .start()
            }

            else -> return false
        }
        return true
    }
}
