/*
 * Forwards a negative-button click to the owner's onCancel and ignores the button index.
 */
package app.bringtofront

import android.content.DialogInterface

class CancelClickListener(private val owner: BringToFrontDialogFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        owner.onCancel()
    }
}
