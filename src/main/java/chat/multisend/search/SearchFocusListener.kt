/*
 * Reacts to focus changes on the search view. Gaining focus performs a click on the view. Losing
 * focus with an empty query iconifies the view and marks search inactive; a non-empty query, or a
 * source that is not a SearchView, keeps search active. After losing focus, the fragment always
 * refreshes its search decoration.
 */
package chat.multisend.search

import android.view.View
import androidx.appcompat.widget.SearchView
import com.norvivex.flex.features.chat.presentation.multi_send_message.SelectReceiversFragment

class SearchFocusListener(
    private val searchView: SearchView,
    private val fragment: SelectReceiversFragment
) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            searchView.performClick()
        } else {
            if (v is SearchView) {
                if (v.query.isEmpty()) {
                    searchView.isIconified = true
                    fragment.searchViewActive = false
                } else {
                    fragment.searchViewActive = true
                }
            } else {
                fragment.searchViewActive = true
            }
            fragment.toggleSearchDecorationVisibility()
        }
    }
}
