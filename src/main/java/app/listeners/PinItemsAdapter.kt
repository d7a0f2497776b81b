package app.listeners

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.covert.ui.DialogClickListener
import app.diff2.DragViewHolder

import com.norvivex.flex.legacy.databinding.ItemPinDialogBinding

/**
 * Used to display a generic list of pinnable items inside the [PinListItemsDialog]
 */
internal class PinItemsAdapter(
    internal val onItemClick: (PinListItem) -> Unit,
    internal val onSelectionChanged: (List<PinListItem>) -> Unit,
    internal val onDragStart: (RecyclerView.ViewHolder) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Mutated in place on drag; the same list is reported back when a drag ends.
     */
    val items = mutableListOf<PinListItem>()

    var dragEnabled = true

    /** Rebinds every row (the drag handles follow [dragEnabled]). */
    fun refresh() = notifyDataSetChanged()

    /**
     * Stable ids come from item ids, which must be unique across the list.
     */
    init {
        // Use stable ids
        setHasStableIds(true)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemId(position: Int): Long {
        return items[position].id.toLong()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as PinItemViewHolder
        val item = items[position]

        // The listener is rebuilt per bind so a recycled view never reports the item it previously
        // showed.
        viewHolder.itemView.setOnClickListener(DialogClickListener(this, item, 1))

        viewHolder.binding.apply {
            nameText.text = item.name
            // Both the checked and the activated state follow the selection
            selectionCheckBox.isChecked = item.selected
            selectionCheckBox.isActivated = item.selected

            // Only show the handle for a selected and active item
            val handleEnabled = item.selected && dragEnabled
            handleImage.visibility = if (handleEnabled) View.VISIBLE else View.GONE
            // Set on every bind even when hidden, so the handle of a reused row always points at
            // its current holder.
            handleImage.setOnTouchListener(PinItemTouchListener(this@PinItemsAdapter, viewHolder))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        val binding = ItemPinDialogBinding.inflate(LayoutInflater.from(context), parent, false)
        return PinItemViewHolder(binding)
    }

    internal inner class PinItemViewHolder(
        val binding: ItemPinDialogBinding
    ) : RecyclerView.ViewHolder(binding.root), DragViewHolder {

        /**
         * Dims the row while it is lifted so the user can see which one moves.
         */
        override fun onDragStarted() {
            itemView.alpha = 0.8f
        }

        /**
         * Restores full opacity before reporting, then hands over the whole list in its new order.
         */
        override fun onDragEnded() {
            itemView.alpha = 1f

            // With the new drag order set, update all items in the list
            onSelectionChanged(items)
        }

    }

    companion object {
        const val viewType = 0
    }

}
