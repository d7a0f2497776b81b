/*
 * Watches touches on a swiped row. When the finger lifts or the gesture is cancelled, it checks
 * whether the swipe passed a threshold and records the direction on the shared SwipeCallback. If a
 * direction is set, it turns off item clicks and arms the RecyclerView, so that the next
 * ACTION_DOWN installs a SwipeDragTouchListener built from the same drawing state.
 */
package app.swipe

import android.graphics.Canvas
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SwipeTouchListener(private val callback: SwipeCallback,
                         private val dX: Float, private val position: Int,
                         private val canvas: Canvas, private val recyclerView: RecyclerView,
                         private val viewHolder: RecyclerView.ViewHolder, private val dY: Float,
                         private val actionState: Int, private val isCurrentlyActive: Boolean)
    : View.OnTouchListener {

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        // isFinished is rewritten on every event, so it is true only for the ACTION_UP or
        // ACTION_CANCEL that ends the gesture.
        callback.isFinished = event.action == MotionEvent.ACTION_CANCEL
                || event.action == MotionEvent.ACTION_UP
        if (callback.isFinished) {
            when {
                // Only the dX captured at construction is compared: with thresholdLeft(position) =
                // 200, dX = -250 sets RIGHT, while a dX between -thresholdLeft and thresholdRight
                // leaves swipeDirection at its earlier value.
                dX < -callback.thresholdLeft(position) -> callback.swipeDirection = SwipeCallback.SwipeDirection.RIGHT
                dX > callback.thresholdRight(position) -> callback.swipeDirection = SwipeCallback.SwipeDirection.LEFT
            }
            if (callback.swipeDirection != SwipeCallback.SwipeDirection.NONE) {
                // This interim listener returns false, so the touch that triggers the swap still
                // reaches the RecyclerView.
                recyclerView.setOnTouchListener { _, event ->
                    if (event.action == MotionEvent.ACTION_DOWN) {
                        recyclerView.setOnTouchListener(SwipeDragTouchListener(callback, canvas, recyclerView,
                                viewHolder, dX, actionState, isCurrentlyActive, position))
                    }
                    false
                }
                // Item clicks stay off while a swipe direction is pending.
                callback.setItemsClickable(recyclerView, false)
            }
        }
        // Returning false leaves every event unconsumed, for the view's own handling.
        return false
    }

}
