/*
 * Shows category headers and their items as one RecyclerView list, with selection checkboxes and
 * expand arrows. Item lists emitted into flow are grouped and flattened on Dispatchers.Default by
 * CategoryMappingFlow, and each result is handed to submitList. categoryItems is swapped only
 * after that list is committed, so header binding counts children from the grouping that matches
 * the rows on screen. Clicks go through listener objects that call back into this adapter's three
 * callbacks. The mapping collection is launched when a RecyclerView attaches and cancelled when it
 * detaches.
 */
package ui.category

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.ui.support.applySelectableBackground
import com.norvivex.flex.uicommon.databinding.ItemCategoryHeaderBinding
import com.norvivex.flex.uicommon.databinding.ItemCategoryItemBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import res.attrs.ConfigFactory
import selection.SelectionState

/**
 * The callbacks receive three things: a header with the selection state computed at bind, a tap on
 * a header's expand button, and a tap on an item row.
 */
class CategoryAdapter(
    val selectionCallback: (ListCategory, SelectionState) -> Unit,
    val categoryClickCallback: (ListCategory) -> Unit,
    val itemClickCallback: (ListCategoryItem) -> Unit,
) : ListAdapter<CategoryFlatDataItem, ViewHolder>(CategoryDiffCallback) {

    /**
     * Grouping from the last committed list, read when binding headers; it stays empty until the
     * first list is committed.
     */
    var categoryItems: Map<ListCategory, List<ListCategoryItem>> = emptyMap()
    /**
     * The main dispatcher keeps submitList and its commit callback on the UI thread.
     */
    val scope = CoroutineScope(ConfigFactory.createDefault() + Dispatchers.Main)
    /**
     * Emitting never suspends: one spare slot with DROP_OLDEST means lists A then B arriving
     * during mapping leave only B. With no replay, lists emitted while nothing is collecting are
     * lost.
     */
    val flow = MutableSharedFlow<List<ListCategoryItem>?>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    override fun getItemViewType(position: Int): Int {
        return getItem(position).type
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // flowOn moves only the mapping upstream; onEach still runs on the scope's main
        // dispatcher.
        CategoryMappingFlow(flow, this)
            .flowOn(Dispatchers.Default)
            .onEach { pair ->
                submitList(pair.second) {
                    categoryItems = pair.first
                }
            }
            .launchIn(scope)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        // Only the running collection is cancelled; a later reattach launches a new one into
        // this scope.
        scope.coroutineContext.cancelChildren()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            0 -> {
                HeaderViewHolder(ItemCategoryHeaderBinding.inflate(inflater, parent, false))
            }
            1 -> {
                ItemViewHolder(ItemCategoryItemBinding.inflate(inflater, parent, false))
            }
            else -> {
                // MappingCollector only produces types 0 and 1.
                throw IllegalStateException("Not reachable")
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val categoryFlatDataItem = getItem(position) ?: return

        with(categoryFlatDataItem) {
            when (type) {
                0 -> {
                    if (holder is HeaderViewHolder) {
                        val item = item as ListCategory
                        // A header missing from the grouping counts as childless.
                        val children = categoryItems[item] ?: emptyList()
                        val selection = children.count { it.isSelected }
                        // With three children, three selected gives ALL and one gives SOME. A
                        // childless header is NONE even though 0 equals 0.
                        val overallSelection = when {
                            children.isNotEmpty() && children.size == selection -> SelectionState.ALL
                            selection > 0 -> SelectionState.SOME
                            else -> SelectionState.NONE
                        }

                        // The state is captured at bind time and reported as is; the callback
                        // decides what to change.
                        holder.itemView.setOnClickListener(SelectionClickListener(this@CategoryAdapter, item, overallSelection, 0))
                        holder.binding.imageViewExpandButton.rotation = if (item.isExpanded) 90f else 0f
                        holder.binding.imageViewExpandButton.setOnClickListener(CategoryClickListener(this@CategoryAdapter, item, 0))
                        // Checked alone marks SOME, while checked plus activated marks ALL.
                        holder.binding.multiSelectCheckBox.isChecked =
                            overallSelection != SelectionState.NONE
                        holder.binding.multiSelectCheckBox.isActivated =
                            overallSelection == SelectionState.ALL
                        holder.binding.labelText.text = item.title
                    }
                }
                1 -> {
                    if (holder is ItemViewHolder) {
                        val item = item as ListCategoryItem
                        // A row tap only reports the item; it does not flip its selection.
                        holder.itemView.setOnClickListener(ItemClickListener(this@CategoryAdapter, item, 0))
                        holder.binding.selectCheckBox.isChecked = item.isSelected
                        holder.binding.selectCheckBox.isActivated = item.isSelected
                        holder.binding.labelText.text = item.title
                    }
                }
            }
        }
    }

    inner class HeaderViewHolder(
        val binding: ItemCategoryHeaderBinding,
    ) : ViewHolder(binding.root) {
        init {
            // Done once per holder at creation rather than on every bind.
            binding.imageViewExpandButton.applySelectableBackground()
        }
    }

    inner class ItemViewHolder(
        val binding: ItemCategoryItemBinding,
    ) : ViewHolder(binding.root)
}
