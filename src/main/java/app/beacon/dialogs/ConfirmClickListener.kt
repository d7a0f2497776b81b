/*
 * Runs the supplied callback when a dialog button is pressed, whatever arguments it receives.
 */
package app.beacon.dialogs

import android.content.DialogInterface

class ConfirmClickListener(private val onConfirm: () -> Unit) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        onConfirm()
    }
}
