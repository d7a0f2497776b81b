/*
 * Sends one View click by type to a call request tile, a receivers picker or a shortcuts screen,
 * casting target to the class that branch needs.
 */
package app.callrequest.ui

import android.view.View
import app.analytics.AutoTagLogger
import app.receivers.select.SelectMultipleReceiversFragment
import shortcuts2.ShortcutsFragment

// type 0: call request tile, 1: receivers search, else: shortcuts
class DispatchingClickListener(
    private val target: Any,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                val callRequestView = target as ViewFlipperFragment
                AutoTagLogger.debug { "onTileProgressClick" }
                // Disposing cancels a running hold: its doOnDispose flips the tile back, and
                // onProgressComplete is not reached.
                callRequestView.subscription?.dispose()
            }

            1 -> {
                val self = target as SelectMultipleReceiversFragment
                self.viewModel.setSearchMode(true)
                self.onSearchStarted()

                // binding!! throws if the fragment has no view binding; isIconified = false
                // expands the search field.
                self.binding!!
                    .searchAndSort
                    .searchView
                    .isIconified = false
            }

            else ->
                (target as ShortcutsFragment).onButtonClick()
        }
    }
}
