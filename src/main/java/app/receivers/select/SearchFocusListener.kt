/*
 * Keeps the search view and the view model's search-active flag in step with focus changes, and
 * notifies the owner whenever focus is lost.
 */
package app.receivers.select

import android.view.View
import androidx.appcompat.widget.SearchView

class SearchFocusListener(private val searchView: SearchView, private val owner: SelectMultipleReceiversFragment) : View.OnFocusChangeListener {
  override fun onFocusChange(view: View?, hasFocus: Boolean) {
    if (hasFocus) {
      searchView.performClick()
    } else {
      if (view is SearchView) {
        // An empty query collapses the view and marks search inactive. Any other case, including a
        // view that is not a SearchView, keeps search active.
        if (view.query.length == 0) {
          searchView.isIconified = true
          owner.viewModel.setSearchActive(false)
        } else {
          owner.viewModel.setSearchActive(true)
        }
      } else {
        owner.viewModel.setSearchActive(true)
      }
      owner.onSearchFocusCleared()
    }
  }
}
