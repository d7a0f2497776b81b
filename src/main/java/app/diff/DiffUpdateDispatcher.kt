/*
 * Forwards ListUpdateCallback events from a diff of one ModelAdapter to the owner's fastAdapter.
 * Each position is shifted by that adapter's global offset so the change lands at the right place
 * in the combined list. When fastAdapter is null, events are dropped.
 */
package app.diff

import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import app.adapter2.ModelAdapter
import app.adapter.ItemBinding

class DiffUpdateDispatcher<A, Model, Item : ItemBinding<out RecyclerView.ViewHolder>>(
  val owner: A,
) : ListUpdateCallback where A : ModelAdapter<Model, Item> {
  override fun onInserted(position: Int, count: Int) {
    owner.fastAdapter?.apply {
      insertRange(positionOffset() + position, count)
    }
  }

  override fun onRemoved(position: Int, count: Int) {
    owner.fastAdapter?.apply {
      removeRange(positionOffset() + position, count)
    }
  }

  override fun onMoved(fromPosition: Int, toPosition: Int) {
    owner.fastAdapter?.apply {
      val offset = positionOffset() + fromPosition
      this.binders.values.forEach { it.clear() }
      moveRange(offset, toPosition)
    }
  }

  override fun onChanged(position: Int, count: Int, payload: Any?) {
    owner.fastAdapter?.apply {
      changeRange(positionOffset() + position, count, payload)
    }
  }

  fun positionOffset(): Int {
    // Falls back to 0 when there is no fastAdapter; with offset 5, a local insert at 2 is applied
    // at 7.
    return owner.fastAdapter?.getGlobalOffset(owner.adapterOrder) ?: 0
  }
}
