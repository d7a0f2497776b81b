/*
 * Lets rows of the history list be swiped away in either horizontal direction but never dragged,
 * and a swipe makes CallFilterModel remove the entry at that row's adapter position.
 */
package app.history2

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

class LwpSwipeCallback(val adapter: CallFilterModel) :
  ItemTouchHelper.Callback() {
  override fun isLongPressDragEnabled() = false

  override fun getMovementFlags(
    recyclerView: RecyclerView,
    viewHolder: RecyclerView.ViewHolder,
  ): Int =
    ItemTouchHelper.Callback.makeMovementFlags(
      0,
      (viewHolder as? HistoryAdapter.HistoryViewHolder)
        ?.let {
          // A selected row gets no swipe flags, and so does any holder that is not a
          // HistoryViewHolder.
          if (it.selected) {
            0
          } else {
            ItemTouchHelper.START or ItemTouchHelper.END
          }
        }
        ?: 0,
    )

  override fun onMove(
    recyclerView: RecyclerView,
    viewHolder: RecyclerView.ViewHolder,
    target: RecyclerView.ViewHolder,
  ) = true

  override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    adapter.removeEntry(viewHolder.adapterPosition)
  }
}
