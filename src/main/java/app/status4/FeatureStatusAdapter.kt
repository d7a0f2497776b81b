/*
 * Shows sub-feature entries as RecyclerView rows, each with a status icon tinted by
 * getStatusColor(isEnabled), a name from a string resource and a value text. Callers fill the
 * public items list directly, and the adapter never notifies itself, so a change needs a notify
 * call or a DiffUtil result from SubfeatureDiffCallback dispatched to this adapter.
 */
package app.status4

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui.support.tintBackground
import com.norvivex.flex.legacy.databinding.ItemFeatureStatusSubfeatureBinding
import featuretree.FsSubFeatureUiEntity

class FeatureStatusAdapter(
        private val getStatusColor: (Boolean) -> Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val items = ArrayList<FsSubFeatureUiEntity>()

    init {
        // With stable ids on, getItemId must give each row a distinct, unchanging id.
        setHasStableIds(true)
    }

    /**
     * Two entries with the same id would break RecyclerView's view reuse and animations.
     */
    override fun getItemId(position: Int): Long = items[position].id.toLong()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only creates SubfeatureViewHolder, so this cast holds for every
        // holder this adapter makes.
        holder as SubfeatureViewHolder

        val item = items[position]
        val image = holder.binding.imageViewStatus.drawable
        // Tints the drawable already set in the layout, with the colour chosen from isEnabled.
        image.tintBackground(holder.root.context, holder.getStatusColor(item.isEnabled))
        holder.binding.textViewName.setText(item.nameResId)
        holder.binding.textViewValue.setText(item.value)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemFeatureStatusSubfeatureBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
        )
        return SubfeatureViewHolder(binding, getStatusColor)
    }

    override fun getItemCount(): Int = items.size

    /**
     * Rows count as the same item when their ids match, and as unchanged only when the entities
     * are equal; both lists are only read.
     */
    class SubfeatureDiffCallback(private val oldList: MutableList<FsSubFeatureUiEntity>, private val newItems: MutableList<FsSubFeatureUiEntity>)
        : DiffUtil.Callback() {
        override fun getOldListSize(): Int = oldList.size

        override fun getNewListSize(): Int = newItems.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition].id == newItems[newItemPosition].id
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Relies on the entity's equals; with reference equality, every new instance would
            // count as changed and be rebound.
            return oldList[oldItemPosition] == newItems[newItemPosition]
        }

    }
}
