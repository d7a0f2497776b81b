/*
 * Binds top-level features to rows that show a status tint, a name and an expand button, and each
 * row nests a list of the feature's children. Callers fill items directly, and the stable ids come
 * from the feature ids. Every bind diffs the children against the nested list's current contents.
 * The nested list is visible only when the feature is expanded. Expand clicks go to the supplied
 * listener, so the state changes only after items are updated and the row is bound again.
 */
package app.feature.status

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.norvivex.flex.legacy.databinding.ItemFeatureStatusFeatureBinding
import app.ui.support.tintBackground
import app.ui.support.hide
import app.ui.support.show
import featuretree.FsFeatureUiEntity
import issue.callback.ExpandListener
import java.util.ArrayList

class FeatureStatusAdapter(
    private val getStatusColor: (enabled: Boolean) -> Int,
    private val onExpandButtonClickListener: ExpandListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items = ArrayList<FsFeatureUiEntity>()

    init {
        setHasStableIds(true)
    }

    /**
     * Stable ids are turned on in init, so feature ids must be unique within items.
     */
    override fun getItemId(position: Int): Long {
        return items[position].id.toLong()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val binding = ItemFeatureStatusFeatureBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return FeatureViewHolder(
            binding,
            getStatusColor,
            onExpandButtonClickListener
        )
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // This cast holds because onCreateViewHolder only creates FeatureViewHolder.
        with(holder as FeatureViewHolder) {
            val feature = items[position]

            with(binding.imageViewStatus) {
                drawable.tintBackground(
                    root.context,
                    getStatusColor(feature.isEnabled)
                )
            }

            with(binding.textViewName) {
                setText(feature.nameResId)
            }

            val isExpanded = feature.isExpanded

            with(binding.imageViewExpandButton) {
                isActivated = isExpanded

                // The listener captures isExpanded now, so a click on a collapsed row (false)
                // reports true, but the row stays collapsed until it is bound again with new data.
                setOnClickListener(
                    ExpandClickListener(
                        holder,
                        feature,
                        isExpanded
                    )
                )

                // A feature with no children has nothing to expand, so the button is hidden.
                if (feature.children.isNotEmpty()) {
                    show()
                } else {
                    hide()
                }
            }

            subfeatureAdapter.apply {
                val diffCallback = app.status4.FeatureStatusAdapter.SubfeatureDiffCallback(
                    items,
                    feature.children.toMutableList()
                )
                // The diff is calculated before the list is cleared and refilled, so it compares
                // the nested list's old contents with the feature's children.
                val diffResult = DiffUtil.calculateDiff(diffCallback)

                items.clear()
                items.addAll(feature.children)

                // Dispatching after the swap sends the nested adapter only the changes the diff
                // found, not a full refresh.
                diffResult.dispatchUpdatesTo(this)
            }

            if (isExpanded) {
                binding.recyclerViewSubfeatures.show()
            } else {
                binding.recyclerViewSubfeatures.hide()
            }
        }
    }

    /**
     * Rows match when their ids are equal. Matched rows count as changed when the entities are not
     * equal by equals.
     */
    class FeatureDiffCallback(
        val oldList: List<FsFeatureUiEntity>,
        val newList: List<FsFeatureUiEntity>
    ) : DiffUtil.Callback() {

        override fun getOldListSize() = oldList.size
        override fun getNewListSize() = newList.size

        override fun areItemsTheSame(
            oldItemPosition: Int,
            newItemPosition: Int
        ): Boolean {
            return oldList[oldItemPosition].id == newList[newItemPosition].id
        }

        override fun areContentsTheSame(
            oldItemPosition: Int,
            newItemPosition: Int
        ): Boolean {
            return oldList[oldItemPosition] == newList[newItemPosition]
        }
    }
}
