/*
 * When the action bar closes its selection, this leaves multi-select mode if the observed value is
 * true. Otherwise, and only when built with enabled true, it clears the single selected item.
 */
package app.messagelist

import app.analytics.AutoTagLogger
import app.context.ActionBarController

class MultiSelectToggleListener(private val owner: MessageListFragment, private val enabled: Boolean) : ActionBarController.SelectionListener {
    override fun onClosed(selectionChanged: Boolean) {
        AutoTagLogger.verbose(ActionModeCloseLog)
        if (owner.viewModel.multiSelectMode.value == true) {
            owner.viewModel.setMultiSelectMode(false)
        } else if (this.enabled) {
            val viewModel = owner.viewModel
            AutoTagLogger.debug(ClearSelectionLog)
            // Skipped when isMultiSelectMode is set even though the observed value is not true.
            if (!viewModel.isMultiSelectMode) {
                // Deselect the currently selected item, if any
                val current = (viewModel.items.value ?: emptyList()).toMutableList()
                val selectedIndex = current.indexOfFirst { it.isSelected }
                // With no selected item there is nothing to change, so items is left untouched and
                // observers are not notified.
                if (selectedIndex < 0) {
                    return
                }
                current[selectedIndex] = current[selectedIndex].withSelected(false)
                viewModel.items.value = current
            }
        }
    }
}
