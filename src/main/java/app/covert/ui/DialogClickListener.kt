/*
 * Routes a click by kind: kind 0 passes the dialog's checkbox state to the (Boolean) -> Unit
 * callback held in extra, and any other kind hands the PinListItem in extra to the adapter's
 * onItemClick.
 */
package app.covert.ui

import android.view.View
import com.norvivex.flex.app.YesNoEditDialogFragment
import app.listeners.PinItemsAdapter
import app.listeners.PinListItem
import app.ui.support.isVisible

class DialogClickListener(
    val target: Any,
    val extra: Any,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val mainTarget = target as YesNoEditDialogFragment
                val onClick = extra as ((Boolean) -> Unit)
                // A missing binding, a missing checkbox or a hidden checkbox all pass false.
                onClick(mainTarget.binding?.checkbox?.takeIf { it.isVisible }?.isChecked ?: false)
            }
            else -> {
                val mainTarget = target as PinItemsAdapter
                val item = extra as PinListItem
                mainTarget.onItemClick.invoke(item)
            }
        }
    }
}
