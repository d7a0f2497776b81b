/*
 * Collapses a search view on focus changes, in one of two modes chosen by the constructor. In
 * text-view mode it collapses the search view when focus is lost while the text is empty. In
 * fragment mode it clicks the search view on focus gain. On focus loss in that mode, it collapses
 * the search view and marks search inactive for an empty query, otherwise marks search active,
 * then updates the decoration of SelectRouteReceiversFragment.
 */
package app.channels.ui

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import app.preset.SelectRouteReceiversFragment

class SearchFocusListener : View.OnFocusChangeListener {
    /**
     * 0 from the TextView constructor and 1 from the fragment constructor; target holds the
     * matching object and is cast back according to this value.
     */
    val kind: Int
    val target: Any
    val searchView: SearchView

    constructor(textView: TextView, searchView: SearchView) {
        this.kind = 0
        this.target = textView
        this.searchView = searchView
    }

    constructor(searchView: SearchView, fragment: SelectRouteReceiversFragment) {
        this.kind = 1
        this.searchView = searchView
        this.target = fragment
    }

    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        // Any kind other than 0 takes the fragment branch.
        when (kind) {
            0 -> {
                val textView = target as TextView
                // In this mode, gaining focus does nothing.
                if (!hasFocus && textView.text.isEmpty()) {
                    searchView.isIconified = true
                }
            }
            else -> {
                val fragment = target as SelectRouteReceiversFragment
                if (hasFocus) {
                    searchView.performClick()
                } else {
                    // A focus source that is not a SearchView always counts as an active search.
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
                    fragment.updateSearchDecorVisibility()
                }
            }
        }
    }
}
