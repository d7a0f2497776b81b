/*
 * Saves a serialized intent to settings when the positive button is pressed.
 */
package app.audiobutton

import android.content.DialogInterface
import app.analytics.AutoTagLogger

class OkClickListener(val dialog: IntentListDialogFragment) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        AutoTagLogger.debug { "onCreateDialog onOk pos=$which" }
        // Falls back from the selected row to the first row, then to an empty string. With no
        // selection and two rows, the first row's string is saved.
        val intentAction = this.dialog.selectedIntent?.intentString ?: this.dialog.listAdapter.takeIf { it.count > 0 }?.getItem(0)?.intentString ?: ""
        AutoTagLogger.debug { "saveIntentActionToSettings $intentAction" }
        this.dialog.viewModel.settingsLazy.setSimpleMediaIntentAction(intentAction)
    }

}
