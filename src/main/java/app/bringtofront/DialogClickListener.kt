/*
 * Routes a dialog button click by kind: 0 casts the owner to BringToFrontDialogFragment and calls
 * onOk, and any other value casts it to BringToFrontDialog and calls onCancel, so the owner's type
 * must match the kind.
 */
package app.bringtofront

import android.app.DialogFragment
import android.content.DialogInterface
import app.bringtofront2.BringToFrontDialog

class DialogClickListener(private val owner: DialogFragment, private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            0 -> (owner as BringToFrontDialogFragment).onOk(which)
            else -> (owner as BringToFrontDialog).onCancel(which)
        }
    }
}
