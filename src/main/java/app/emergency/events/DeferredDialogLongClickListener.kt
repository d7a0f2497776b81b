/*
 * Long-press handler that sends the cancel action to the deferred emergency dialog's view model,
 * then removes that dialog via DialogManager.
 */
package app.emergency.events

import android.view.View
import app.di.AppComponentHolder
import app.dialog.DialogManager
import com.norvivex.flex.features.emergency.view.DeferredEmergencyDialog

class DeferredDialogLongClickListener(private val dialog: DeferredEmergencyDialog) : View.OnLongClickListener {
    override fun onLongClick(p0: View): Boolean {
        dialog.viewModel.useFeature(DeferredEmergencyDialog.CancelEmergencyAction)
        // Fails with a null-pointer error if no app component has been set.
        AppComponentHolder.component!!.getComponent(DialogManager::class.java)
            .removeDialog(DeferredEmergencyDialog::class.java)
        return true
    }
}
