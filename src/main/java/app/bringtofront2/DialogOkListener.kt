/*
 * Forwards the positive-button click, with its dialog and button id, to
 * BringToFrontDialog.saveAction.
 */
package app.bringtofront2

import android.content.DialogInterface

internal class DialogOkListener(val dialog: BringToFrontDialog) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, pos: Int) =
            dialog.saveAction(di, pos)

}
