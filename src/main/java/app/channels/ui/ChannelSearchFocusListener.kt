/*
 * Handles focus changes on the channel search field. Gaining focus clicks the search view. Losing
 * focus collapses the search view and marks search inactive when its query is empty, otherwise
 * marks search active, and then refreshes the fragment's search decoration.
 */
package app.channels.ui

import android.view.View
import androidx.appcompat.widget.SearchView
import app.analytics.AutoTagLogger

class ChannelSearchFocusListener(
    val searchView: SearchView,
    val fragment: ChannelListFragment
) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        AutoTagLogger.verbose(FocusChangeLogger(hasFocus))
        if (hasFocus) {
            searchView.performClick()
        } else {
            // A focus source that is not a SearchView always counts as an active search, whatever
            // text it holds.
            if (view is SearchView) {
                val query = view.query
                if (query.isEmpty()) {
                    searchView.isIconified = true
                    fragment.viewModel.setSearchActive(false)
                } else {
                    fragment.viewModel.setSearchActive(true)
                }
            } else {
                fragment.viewModel.setSearchActive(true)
            }
            fragment.toggleSearchDecorationVisibility()
        }
    }
}
