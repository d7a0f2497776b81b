/*
 * Routes a click by kind. Kind 0 toggles an AccordionSelectorView's expansion. Any other value
 * closes search through a TabletSideFragment's view model and then refreshes that fragment's
 * search decoration.
 */
package app.accordion

import android.view.View
import app.analytics.AutoTagLogger
import app.channels.ui2.TabletSideFragment
import com.norvivex.flex.common.views.lists.accordion.AccordionSelectorView

class ExpandButtonClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // target must be the type its kind expects, or the cast throws ClassCastException on
        // click.
        when (kind) {
            0 -> {
                val acc = target as AccordionSelectorView
                acc.toggleExpanded()
            }
            else -> {
                val tablet = target as TabletSideFragment
                AutoTagLogger.verbose { "user clicked search close button" }
                val viewModel = tablet.viewModel
                viewModel.closeSearch()
                tablet.updateSearchDecorationVisibility()
            }
        }
    }
}
