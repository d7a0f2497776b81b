/*
 * Calls onClick with the input text and the checkbox state; a missing binding or a hidden view
 * gives an empty string for the text and false for the checkbox.
 */
package app.covert.ui

import android.view.View
import android.view.View.OnClickListener
import com.norvivex.flex.app.YesNoEditDialogFragment
import app.ui.support.isVisible

class YesNoEditDialogConfirmListener(
    val dialog: YesNoEditDialogFragment,
    val onClick: (String, Boolean) -> Unit,
) : OnClickListener {
    override fun onClick(v: View?) {
        onClick(
            dialog.binding?.editTextInput?.takeIf { it.isVisible }?.text?.toString() ?: "",
            dialog.binding?.checkbox?.takeIf { it.isVisible }?.isChecked ?: false
        )
    }
}
