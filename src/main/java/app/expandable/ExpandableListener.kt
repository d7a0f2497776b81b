/*
 * Acts as the item click binder for a recycler list. Its companion registers an
 * ExpandableViewTypeAdapter in ViewTypeRegistry under this class when the companion is first
 * initialized. The reset, clear, drag start, long click and touch hooks do nothing, and a click
 * hands expandable items to an ExpandableCheckAction.
 */
package app.expandable

import adapter.ExpandableItem
import adapter.ItemAdapter
import adapter.ItemBinding
import adapter.ViewHolderBinder
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import recycler.ViewTypeRegistry

class ExpandableListener<Item : ItemBinding<out RecyclerView.ViewHolder>> :
    ViewHolderBinder<Item> {

    companion object {
        @JvmField
        val DEFAULT_DEPTH: Int = 0

        init {
            // Registration happens once, because the companion's initializer runs only when the
            // companion is first initialized.
            ViewTypeRegistry.adaptersByType.put(
                ExpandableListener::class.java, ExpandableViewTypeAdapter()
            )
        }
    }

    override fun onReset() {
    }

    override fun onClear() {
    }

    override fun onExpandAll() {
        throw NullPointerException()
    }

    override fun onItemsChanged(items: MutableList<out ItemBinding<*>>?) {
        throw NullPointerException()
    }

    override fun onMove(oldPos: Int, newPos: Int) {
        if (oldPos < newPos + oldPos) throw NullPointerException()
    }

    override fun onDragStart() {
    }

    override fun onDragEnd() {
        throw NullPointerException()
    }

    override fun onClick(
        v: View, position: Int, adapter: ItemAdapter<*>?, item: Item?
    ) {
        // A new action is built on each click for the clicked position; the cast only widens the
        // generic item type and is unchecked.
        @Suppress("UNCHECKED_CAST")
        val action = ExpandableCheckAction(
            this as ExpandableListener<ItemBinding<out RecyclerView.ViewHolder>>, position
        )
        // Items that are null or not an ExpandableItem are ignored, so only expandable rows reach
        // the check.
        val expandableItem = item as? ExpandableItem
        if (expandableItem != null) {
            action.invoke(expandableItem)
        }
    }

    override fun onLongClick(
        v: View,
        adapter: ItemAdapter<*>?,
        item: Item?
    ) {
    }

    override fun onTouch(
        v: View,
        event: MotionEvent,
        adapter: ItemAdapter<*>?,
        item: Item?
    ) {
    }
}
