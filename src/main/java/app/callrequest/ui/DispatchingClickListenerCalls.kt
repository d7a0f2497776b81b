package app.callrequest.ui

import androidx.appcompat.widget.SearchView
import app.receivers.select.SelectMultipleReceiversFragment
import app.receivers.select.UserListViewModel2
import com.norvivex.flex.legacy.databinding.SearchAndSortBinding

/** Marks the receivers search as open ([UserListViewModel2.setLoading] sets the state's searchViewActive). */
internal fun UserListViewModel2.setSearchMode(active: Boolean) = setLoading(active)

/** The search opened: the search decor follows the state ([SelectMultipleReceiversFragment.updateSearchDecorVisibility]). */
internal fun SelectMultipleReceiversFragment.onSearchStarted() = updateSearchDecorVisibility()

/** The search field of the search bar ([SearchAndSortBinding.swSearchField]). */
internal val SearchAndSortBinding.searchView: SearchView
    get() = swSearchField
