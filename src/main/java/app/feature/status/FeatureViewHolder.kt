/*
 * Holds one feature row's binding, the status-colour function and the expand listener that the
 * outer adapter reads during binding. The expand button gets a selectable background once, when
 * the holder is created. The nested adapter for child features is built lazily and wired to the
 * row's inner list on first use.
 */
package app.feature.status

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.norvivex.flex.legacy.databinding.ItemFeatureStatusFeatureBinding
import com.norvivex.flex.novatek.R
import app.ui.support.applySelectableBackground
import issue.callback.ExpandListener
import androidx.recyclerview.widget.SimpleItemAnimator
import ui2.LastItemSkippingDivider

class FeatureViewHolder(
    val binding: ItemFeatureStatusFeatureBinding,
    val getStatusColor: (enabled: Boolean) -> Int,
    val onExpandButtonClickListener: ExpandListener
) : RecyclerView.ViewHolder(binding.root) {

    val root: View = binding.root

    init {
        with(binding.imageViewExpandButton) {
            applySelectableBackground()
        }
    }

    /**
     * The first access happens in onBindViewHolder, so each holder attaches its adapter and
     * divider once, and rebinds reuse them instead of adding another decoration.
     */
    val subfeatureAdapter by lazy {
        app.status4.FeatureStatusAdapter(getStatusColor).apply {
            binding.recyclerViewSubfeatures.let {
                it.adapter = this
                it.addItemDecoration(
                    LastItemSkippingDivider(
                        context = root.context,
                        resId = R.drawable.view_divider_horizontal_space_1dp,
                    )
                )
                (binding.recyclerViewSubfeatures.itemAnimator as? SimpleItemAnimator)?.let {
                    // Change animations are turned off so that diff updates sent on every rebind
                    // do not crossfade the child rows.
                    it.supportsChangeAnimations = false
                }
            }
        }
    }
}
