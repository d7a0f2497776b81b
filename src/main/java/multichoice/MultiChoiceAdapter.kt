/*
 * Shows MultiChoiceItem rows with a label and a checkbox in a RecyclerView. A click runs
 * ItemClickListener, then the holder's onItemClick, which is a SelectionToggleHandler. That
 * handler submits a new list and calls onSelectionChanged. ListAdapter diffs the new list with the
 * given callback and rebinds the rows that changed.
 */
package multichoice

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.norvivex.flex.uicommon.databinding.ItemMultiChoicePickerBinding

class MultiChoiceAdapter<T : MultiChoiceItem>(
    items: List<T>,
    diffCallback: DiffUtil.ItemCallback<T>,
    val onSelectionChanged: (List<T>) -> Unit,
) : ListAdapter<T, RecyclerView.ViewHolder>(diffCallback) {

    init {
        // The initial items go through the same diffing path as later updates.
        submitList(items)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only creates ItemViewHolder instances.
        @Suppress("UNCHECKED_CAST")
        holder as ItemViewHolder<T>
        val item = getItem(position)

        // A new listener is set on each bind so it carries the item for the current position, not
        // a recycled holder's old item.
        holder.binding.itemLayout.setOnClickListener(ItemClickListener(holder, item))

        holder.binding.textView.text = item.label
        holder.binding.checkBox.isChecked = item.isSelected
        // Checked and activated state both follow isSelected, so both visuals change together.
        holder.binding.checkBox.isActivated = item.isSelected
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemMultiChoicePickerBinding
            .inflate(inflater, parent, false)
        // Each holder gets its own handler, but every handler reads and replaces this adapter's
        // current list.
        return ItemViewHolder(binding, SelectionToggleHandler(this))
    }

    class ItemViewHolder<T : MultiChoiceItem>(
        val binding: ItemMultiChoicePickerBinding,
        val onItemClick: (T) -> Unit,
    ) : RecyclerView.ViewHolder(binding.root)
}
