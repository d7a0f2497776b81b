/*
 * Row click handler: hides the soft keyboard from the clicked view, then passes its bound action
 * to the adapter's callback.
 */
package app.beldarix

import android.view.View
import app.beacon9.BeldaRixAction
import app.ui.support.hideKeyboard

class ActionClickListener(
    private val adapter: BeaconActionAdapter,
    private val action: BeldaRixAction
) : View.OnClickListener {

    override fun onClick(v: View) {
        v.hideKeyboard()
        adapter.onActionClick(action)
    }
}
