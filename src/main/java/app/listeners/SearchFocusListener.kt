/*
 * Reacts to focus changes on the pin dialog's search view and keeps the dialog view model's
 * enabled state in step. Gaining focus clicks the search view. Losing focus collapses it and
 * disables the state only when the focused view is a SearchView with an empty query; otherwise the
 * state is enabled. After a focus loss the dialog's search views are refreshed.
 */
package app.listeners

import android.view.View
import androidx.appcompat.widget.SearchView
import app.analytics.AutoTagLogger
import com.norvivex.flex.app.pin.PinListItemsDialog

class SearchFocusListener(
    private val searchView: SearchView,
    private val dialog: PinListItemsDialog
) : View.OnFocusChangeListener {

    override fun onFocusChange(view: View, hasFocus: Boolean) {
        AutoTagLogger.verbose(FocusChangeLogger(hasFocus))

        if (hasFocus) {
            searchView.performClick()
        } else {
            // Checks the view that lost focus, not the searchView field; a non-SearchView view
            // always enables the state.
            if (view is SearchView) {
                if (view.query.isEmpty()) {
                    searchView.isIconified = true
                    dialog.viewModel.setEnabledState(false)
                } else {
                    dialog.viewModel.setEnabledState(true)
                }
            } else {
                dialog.viewModel.setEnabledState(true)
            }
            dialog.updateSearchViews()
        }
    }
}
