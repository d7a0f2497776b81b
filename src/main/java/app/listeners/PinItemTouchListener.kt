package app.listeners

import android.view.MotionEvent
import android.view.View

/**
 * Generic touch listener for RecyclerView view holder items. This listener will notify [PinItemsAdapter]
 * when an item starts to be dragged
 */
internal class PinItemTouchListener(
    private val outer: PinItemsAdapter,
    private val holder: PinItemsAdapter.PinItemViewHolder
) : View.OnTouchListener {
    /**
     * Starts a drag on finger down, without waiting for a long press. Returning true consumes
     * every event, so the handle never passes touches to the row.
     */
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            outer.onDragStart(holder)
        }
        return true
    }
}
