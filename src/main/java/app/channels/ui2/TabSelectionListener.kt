/*
 * Connects TabLayout events to the side fragment and its view model. Selecting a tab recolours it
 * through the fragment, logs it, and pushes its Tab tag into tabSubject, which rebuilds the state.
 * Unselecting only recolours, and reselecting does nothing.
 */
package app.channels.ui2

import app.analytics.AutoTagLogger
import com.google.android.material.tabs.TabLayout

class TabSelectionListener(
    private val fragment: TabletSideFragment
) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab?) {
        // A null tab, or a tag that is not a Tab, ends the handler with no effect.
        val tabValue = tab?.tag as? Tab ?: return
        fragment.updateTabColors(tab, tabValue, true)
        val viewModel = fragment.viewModel

        AutoTagLogger.verbose(TabSelectionLogger(tabValue, viewModel))
        viewModel.tabSubject.onNext(tabValue)
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        val tabValue = tab.tag as? Tab ?: return
        fragment.updateTabColors(tab, tabValue, false)
    }
}
