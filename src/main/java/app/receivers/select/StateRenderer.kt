/*
 * Draws a screen state onto the fragment's views. It shows the refresh spinner for the shared
 * empty state, syncs the search field and sort icon, and sets which toolbar actions are visible.
 * It also picks the accordion titles and pushes the group and user items. Each binding!! throws if
 * the view has already been destroyed.
 */
package app.receivers.select

import app.analytics.verbose
import com.norvivex.flex.novatek.R

class StateRenderer(private val fragment: SelectMultipleReceiversFragment) :
    Function1<SelectMultipleReceiversState, Unit> {

    override fun invoke(state: SelectMultipleReceiversState) {
        verbose(SubscribeStateMessage(state))
        with(fragment) {
            // Identity check: any state other than the EMPTY object, even one with empty lists,
            // stops the spinner.
            binding!!.swipeRefreshLayout.isRefreshing = state === SelectMultipleReceiversState.EMPTY

            val searchView = binding!!.searchAndSort.swSearchField
            // Comparing first avoids rewriting text the user is typing. SearchView.setQuery also
            // fires the query-text listener.
            if (searchView.query.toString() != state.searchQuery) {
                searchView.setQuery(state.searchQuery, false)
            }
            val sortActive = state.sortActive
            binding!!.searchAndSort.ivSortButton.setImageResource(
                if (sortActive) R.drawable.ic_sorting_active else R.drawable.selector_sorting
            )

            val hasSelection = state.hasSelection
            val editingEnabled = state.editingEnabled
            // Save needs both a selection and editing enabled, while confirm needs only a
            // selection. For example, with a selection but editing off, confirm shows and save
            // hides.
            binding!!.toolbar.menu.findItem(R.id.actionCommunicationPresetSave)
                ?.isVisible = hasSelection && editingEnabled
            binding!!.toolbar.menu.findItem(R.id.actionCommunicationPresetConfirm)
                ?.isVisible = hasSelection

            // A blank query, including spaces only, shows plain titles. Otherwise counts are
            // shown, e.g. 3 groups fills 3 into item_channels_with_amount.
            if (state.searchQuery.isBlank()) {
                binding!!.accordionViewGroups.setTitleResource(R.string.item_channels)
                binding!!.accordionViewUsers.setTitleResource(R.string.item_users)
            } else {
                binding!!.accordionViewGroups.setTitle(
                    getString(R.string.item_channels_with_amount, state.groups.size))
                binding!!.accordionViewUsers.setTitle(
                    getString(R.string.item_users_with_amount, state.users.size))
            }

            binding!!.accordionViewGroups.updateItems(state.groups)
            binding!!.accordionViewUsers.updateItems(state.users)
        }
    }
}
