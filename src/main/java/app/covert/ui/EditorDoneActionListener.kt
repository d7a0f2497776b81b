/*
 * Makes the keyboard's Done action press the dialog's OK button. Only Done is consumed, so other
 * actions get default handling, and Done is consumed even when the binding or button is gone.
 */
package app.covert.ui

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.TextView.OnEditorActionListener
import com.norvivex.flex.app.YesNoEditDialogFragment

class EditorDoneActionListener(
    val dialog: YesNoEditDialogFragment,
) : OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        return if (actionId == EditorInfo.IME_ACTION_DONE) {
            dialog.binding?.buttonOk?.performClick()
            true
        } else {
            false
        }
    }
}
