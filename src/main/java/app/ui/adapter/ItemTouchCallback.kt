/*
 * Lets the user reorder items by long-press drag in any direction and reports each move to
 * ItemMoveListener. adapter.dragEnabled gates dragging both when a drag starts and on every move.
 */
package app.ui.adapter

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

class ItemTouchCallback(
    private val listener: ItemMoveListener,
    private val adapter: ItemAdapter
) : ItemTouchHelper.Callback() {

    override fun isLongPressDragEnabled(): Boolean = adapter.dragEnabled

    override fun onMove(recyclerView: RecyclerView, holder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        if (!adapter.dragEnabled) {
            return false
        }
        val src = holder.adapterPosition
        val dst = target.adapterPosition
        // Returning true tells ItemTouchHelper the item now sits at dst, so the listener is
        // expected to move it in the adapter's data.
        listener.onItemMoved(src, dst)
        return true
    }

    override fun getMovementFlags(recyclerView: RecyclerView, holder: RecyclerView.ViewHolder): Int {
        // Swipe flags are 0, so swiping never starts and onSwiped is not reached.
        return makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT, 0)
    }

    override fun onSwiped(holder: RecyclerView.ViewHolder, direction: Int) {
        // No swipe-to-dismiss behaviour for shortcuts.
    }

    interface ItemMoveListener {
        fun onItemMoved(fromPosition: Int, toPosition: Int)
    }
}
