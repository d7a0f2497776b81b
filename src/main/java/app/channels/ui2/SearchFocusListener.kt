/*
 * Keeps the view model's loading flag and the fragment's search decoration in step with the search
 * view's focus. When the view gains focus, the listener clicks the search view. When it loses
 * focus with an empty query, the view collapses to its icon and loading is cleared. When it loses
 * focus with text still in the query, loading is set instead, and the decoration is refreshed in
 * both cases.
 */
package app.channels.ui2

import android.view.View
import androidx.appcompat.widget.SearchView
import app.analytics.AutoTagLogger

class SearchFocusListener(val searchView: SearchView, val fragment: TabletSideFragment) : View.OnFocusChangeListener {

    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        AutoTagLogger.info(SearchFocusLogMessage(hasFocus))

        if (hasFocus) {
            searchView.performClick()
        } else {
            // An empty search box collapses back to its icon
            var shouldIconify = false

            if (view is SearchView && view.getQuery().isEmpty()) {
                shouldIconify = true
            }

            if (shouldIconify) {
                searchView.isIconified = true
                fragment.viewModel.setLoading(false)
                fragment.updateSearchDecorationVisibility()
                return
            }

            fragment.viewModel.setLoading(true)
            fragment.updateSearchDecorationVisibility()
        }
    }

}
