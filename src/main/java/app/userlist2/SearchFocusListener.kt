/*
 * Clicks the search view when it gains focus; on losing focus, sets the owner's searchActive flag
 * and then has the owner refresh its search view.
 */
package app.userlist2

import android.view.View
import androidx.appcompat.widget.SearchView

class SearchFocusListener(
    val searchView: SearchView,
    val owner: ReceiverListFragment
) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (hasFocus) {
            searchView.performClick()
        } else {
            // Only a SearchView with an empty query collapses the search; any other view or any
            // typed text keeps searchActive true.
            if (view is SearchView && view.query.isEmpty()) {
                searchView.setIconified(true)
                owner.searchActive = false
            } else {
                owner.searchActive = true
            }
            owner.updateSearchView()
        }
    }
}
