/*
 * Routes SearchView edits to the chat list: each text change first resets the fragment's search,
 * then non-null text becomes the view model's filter; submits are simply consumed.
 */
package chatlist

import androidx.appcompat.widget.SearchView

internal class SearchQueryListener(
    private val fragment: ChatListFragment
) : SearchView.OnQueryTextListener {
    override fun onQueryTextSubmit(query: String?): Boolean = consume()
    override fun onQueryTextChange(newText: String?): Boolean {
        fragment.resetSearch()
        return newText?.let {
            fragment.chatListViewModel().onFilterChanged(newText)
            true
        } ?: false
    }

    private fun consume(): Boolean = true
}
