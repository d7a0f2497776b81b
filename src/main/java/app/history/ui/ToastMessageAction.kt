/*
 * Shows a short toast for a string resource, and does nothing when the fragment has no context or
 * the resource is 0.
 */
package app.history.ui

import android.widget.Toast

class ToastMessageAction(private val fragment: HistoryListFragment, private val messageRes: Int) : () -> Unit {
    override fun invoke() {
        fragment.context?.let { context ->
            if (messageRes != 0) {
                Toast.makeText(context, messageRes, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
