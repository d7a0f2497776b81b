package com.norvivex.flex.app.pin

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.diff2.DragViewHolder
import app.listeners.PinItemsAdapter

/**
 * Drag callback of the pin list: rows move up and down only when dragged by their handle (the
 * adapter starts the drag), the adapter's list follows each move, and the row's [DragViewHolder]
 * hears when the drag starts and ends (the end reports the new order).
 */
internal class PinListItemsTouchCallback : ItemTouchHelper.Callback() {

    override fun isLongPressDragEnabled(): Boolean = false

    override fun isItemViewSwipeEnabled(): Boolean = false

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        val adapter = recyclerView.adapter as PinItemsAdapter
        val from = viewHolder.adapterPosition
        val to = target.adapterPosition
        adapter.items.add(to, adapter.items.removeAt(from))
        adapter.notifyItemMoved(from, to)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            (viewHolder as? DragViewHolder)?.onDragStarted()
        }
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        (viewHolder as? DragViewHolder)?.onDragEnded()
    }
}
