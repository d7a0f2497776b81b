/*
 * Runs the given lambda whenever the dialog it is attached to is dismissed.
 */
package app.dialogs

import android.content.DialogInterface

class DismissCallback(
    val onDismiss: () -> Unit
): DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        return onDismiss.invoke()
    }
}
