package app.receivers.select

import android.view.View
import androidx.appcompat.widget.SearchView

class SearchFocusListener(private val searchView: SearchView, private val owner: SelectMultipleReceiversFragment) : View.OnFocusChangeListener {
  override fun onFocusChange(view: View?, hasFocus: Boolean) {
    val search = this.searchView
    val ownerFragment = this.owner

    if (hasFocus) {
      search.performClick()
    } else {
      // Search stays active when the query has text or focus left some view other than the search
      // view; only an empty query collapses it.
      if (view is SearchView) {
        if (view.query.length == 0) {
          search.isIconified = true
          ownerFragment.viewModel.setSearchActive(false)
        } else {
          ownerFragment.viewModel.setSearchActive(true)
        }
      } else {
        ownerFragment.viewModel.setSearchActive(true)
      }
      ownerFragment.onSearchFocusCleared()
    }
  }
}
