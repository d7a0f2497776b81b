/*
 * On focus gain the search view is clicked; on focus loss the owner's searchActive flag is updated
 * before its search view is refreshed.
 */
package app.userlist2

import android.view.View
import androidx.appcompat.widget.SearchView

class SearchFocusListenerAlt(
    val searchView: SearchView,
    val owner: ReceiverListFragment
) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (hasFocus) {
            searchView.performClick()
        } else {
            // An empty query in a SearchView iconifies it and clears the flag; a non-SearchView
            // view or non-empty text sets the flag instead.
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
