/*
 * Passes the dialog checkbox's checked state to onClick; a missing binding or a missing or hidden
 * checkbox passes false.
 */
package app.covert.ui

import android.view.View
import android.view.View.OnClickListener
import com.norvivex.flex.app.YesNoEditDialogFragment
import app.ui.support.isVisible

class YesNoDialogClickListener(
    val dialog: YesNoEditDialogFragment,
    val onClick: (Boolean) -> Unit,
) : OnClickListener {
    override fun onClick(v: View?) {
        onClick(dialog.binding?.checkbox?.takeIf { it.isVisible }?.isChecked ?: false)
    }
}
