/*
 * Closes the intent list dialog when its negative button is pressed, saving nothing.
 */
package app.audiobutton

import android.content.DialogInterface
import app.analytics.AutoTagLogger

class CancelClickListener(private val dialog: IntentListDialogFragment) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        AutoTagLogger.debug { "onCreateDialog onCancel" }
        this.dialog.dismiss()
    }

}
