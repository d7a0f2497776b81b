/*
 * Holds the views of one feature-status category row, including a nested list of features. The
 * adapter for that nested list is built on first access. The status-colour function and the expand
 * listener are handed to that nested adapter. The expand listener is also read by
 * CategoryClickListener to report clicks.
 */
package featurestatus

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.feature.status.FeatureStatusAdapter
import app.ui.support.applySelectableBackground
import com.norvivex.flex.legacy.databinding.ItemFeatureStatusCategoryBinding
import com.norvivex.flex.novatek.R
import issue.callback.ExpandListener
import ui2.LastItemSkippingDivider

internal class CategoryViewHolder(
    val binding: ItemFeatureStatusCategoryBinding,
    getStatusColor: (Boolean) -> Int,
    val onExpandButtonClickListener: ExpandListener,
) : RecyclerView.ViewHolder(binding.root) {

    val root: View = binding.root

    /**
     * Clips the row layout to its outline and gives the expand button a selectable background,
     * once per holder.
     */
    init {
        binding.layout.setClipToOutline(true)
        binding.imageViewExpandButton.applySelectableBackground()
    }

    /**
     * Runs once, on the first read of value. It attaches the nested adapter and adds a divider
     * that skips the last item. It also turns off change animations, so changes dispatched by the
     * diff are not animated.
     */
    val adapterLazy = lazy {
        val adapter = FeatureStatusAdapter(getStatusColor, onExpandButtonClickListener)
        binding.recyclerViewFeatures.adapter = adapter
        binding.recyclerViewFeatures.addItemDecoration(
            LastItemSkippingDivider(
                root.context,
                R.drawable.view_divider_horizontal_1dp
            )
        )
        (binding.recyclerViewFeatures.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations =
            false
        adapter
    }
}
