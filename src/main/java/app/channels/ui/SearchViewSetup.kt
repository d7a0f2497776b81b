/*
 * Prepares the fragment's search view when run. It sends the view a D key-down, clears the query,
 * and then installs a click dispatcher and a SearchFocusListener in text-view mode. That listener
 * collapses the search view when it loses focus while the given text view is empty.
 */
package app.channels.ui

import android.view.KeyEvent
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import app.listeners.DispatchingClickListener
import com.norvivex.flex.legacy.databinding.ChannelListBinding

class SearchViewSetup(
    val fragment: ChannelListFragment,
    val textView: TextView
) : Runnable {
    override fun run() {
        // binding!! requires the fragment's view binding to still exist when this runs.
        val binding: ChannelListBinding = fragment.binding!!
        val searchView: SearchView = binding.searchView

        // Simulate a key press on the search view
        searchView.onKeyDown(KeyEvent.KEYCODE_D, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_D))
        // Empties the query after the key press; the true argument also asks the view to submit
        // it.
        searchView.setQuery("", true)

        searchView.setOnClickListener(DispatchingClickListener(fragment, 2))
        searchView.setOnQueryTextFocusChangeListener(SearchFocusListener(textView, searchView))
    }
}
