/*
 * Feeds a RecyclerView of feature categories, where each row shows a name, an expand button and a
 * nested list of child features. submitList diffs the new categories against a copy of the old
 * ones, swaps the backing list, and then dispatches the updates. onBindViewHolder does the same
 * for each row's nested adapter. Expand clicks change no state here: they go to the
 * ExpandListener. A new list with updated isExpanded values must be submitted before a row opens
 * or closes.
 */
package featurestatus

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.feature.status.FeatureStatusAdapter
import app.ui.support.hide
import app.ui.support.show
import com.norvivex.flex.legacy.databinding.ItemFeatureStatusCategoryBinding
import featuretree.FsCategoryUiEntity
import issue.callback.ExpandListener

internal class FeatureCategoryAdapter(
    private val getStatusColor: (Boolean) -> Int,
    private val onExpandButtonClickListener: ExpandListener,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    init {
        // Stable ids come from category ids through getItemId, so ids must be unique within one
        // list.
        setHasStableIds(true)
    }

    /**
     * Backing list, replaced only in submitList. Adapter positions index into it.
     */
    private val categories = mutableListOf<FsCategoryUiEntity>()

    override fun getItemId(position: Int): Long {
        return categories[position].id.toLong()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder comes from onCreateViewHolder, so this cast holds for the single view type.
        holder as CategoryViewHolder
        val category = categories[position]
        val categoryName = category.nameResId
        holder.binding.textViewName.setText(categoryName)
        val expanded = category.isExpanded
        holder.binding.imageViewExpandButton.isActivated = expanded
        // The listener captures the bound expanded value, and a click sends the id with its
        // inverse. For example, a row bound with false reports true.
        holder.binding.imageViewExpandButton.setOnClickListener(
            CategoryClickListener(
                holder,
                category,
                expanded
            )
        )
        val children = category.children
        // Categories without children hide the expand button. Their nested adapter still receives
        // the empty child list below.
        if (children.isNotEmpty()) {
            holder.binding.imageViewExpandButton.show()
        } else {
            holder.binding.imageViewExpandButton.hide()
        }
        // Reading value builds the nested adapter only on the first bind of this holder.
        val adapter = holder.adapterLazy.value
        val newItems = children
        // The diff is computed against the nested adapter's current items before they are
        // replaced. Computing it after the clear would compare the new list with itself and
        // dispatch no changes.
        val df = FeatureStatusAdapter.FeatureDiffCallback(
            adapter.items,
            newItems
        )
        val diffResult = DiffUtil.calculateDiff(df)
        adapter.items.clear()
        adapter.items.addAll(newItems)
        diffResult.dispatchUpdatesTo(adapter)
        // Collapsed rows keep their nested items up to date but hide them along with the divider.
        if (expanded) {
            holder.binding.recyclerViewFeatures.show()
            holder.binding.viewDivider.show()
        } else {
            holder.binding.recyclerViewFeatures.hide()
            holder.binding.viewDivider.hide()
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        val binding = ItemFeatureStatusCategoryBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
        return CategoryViewHolder(binding, getStatusColor, onExpandButtonClickListener)
    }

    override fun getItemCount(): Int = categories.size

    /**
     * Replaces the categories, diffed against the old ones before they are swapped, as the
     * nested feature lists are.
     */
    fun submitList(list: List<FsCategoryUiEntity>) {
        // The toList snapshot keeps the callback's old list from being emptied by the clear below.
        val diffResult = DiffUtil.calculateDiff(CategoryDiffCallback(categories.toList(), list))
        categories.clear()
        categories.addAll(list)
        diffResult.dispatchUpdatesTo(this)
    }

    /**
     * Matches rows by category id. A matched row counts as unchanged only when equals reports the
     * old and new entities equal.
     */
    class CategoryDiffCallback(
        private val oldList: List<FsCategoryUiEntity>,
        private val newList: List<FsCategoryUiEntity>,
    ) : DiffUtil.Callback() {

        override fun getOldListSize(): Int {
            return oldList.size
        }

        override fun getNewListSize(): Int {
            return newList.size
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldEntity = oldList[oldItemPosition]
            val newEntity = newList[newItemPosition]
            return oldEntity.id == newEntity.id
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldEntity = oldList[oldItemPosition]
            val newEntity = newList[newItemPosition]
            return oldEntity == newEntity
        }

    }
}
