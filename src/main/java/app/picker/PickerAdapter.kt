/*
 * Shows a single-choice list where each row holds a radio button and one view made by the item
 * view factory. The starting selection and the item list come in through the constructor, and the
 * list is submitted at once. A row click stores that item as the selection and rebinds every row.
 * Rows are checked when their item equals the selection, so selection is tracked by equality and
 * not by position. If the selection matches no item, no row is checked.
 */
package app.picker

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.norvivex.flex.uicommon.databinding.ItemSingleChoicePickerBinding

class PickerAdapter<T: Labeled>(
    selectedItem: T?,
    items: List<T>,
    diffCallback: DiffUtil.ItemCallback<T>,
    private val viewFactory: ItemViewFactory<T>,
) : ListAdapter<T, PickerAdapter.PickerViewHolder<T>>(diffCallback) {

    /**
     * The dialog reads this value, but only a row click can change it.
     */
    var selectedItem: T? = selectedItem
        private set

    init {
        submitList(items)
    }

    class PickerViewHolder<T: Labeled>(
        val binding: ItemSingleChoicePickerBinding,
        val onItemClick: (T) -> Unit
    ) : RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: PickerViewHolder<T>, position: Int) {
        val item = getItem(position)
        val isSelected = item == selectedItem
        val container = holder.binding.itemContainer

        /**
         * The container holds only the view added in onCreateViewHolder, so child 0 is the
         * factory's view. It is stretched to full width after binding.
         */
        container.getChildAt(0).apply {
            viewFactory.bind(item, this)
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            requestLayout()
        }

        holder.binding.radioButton.isChecked = isSelected
        holder.itemView.setOnClickListener { holder.onItemClick(item) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PickerViewHolder<T> {
        val binding = ItemSingleChoicePickerBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        binding.itemContainer.apply {
            removeAllViews()
            addView(viewFactory.createView(parent.context))
        }

        // Every row is rebound because the previously checked row's position is not kept.
        return PickerViewHolder(binding) { selectedItem = it; notifyDataSetChanged() }
    }
}
