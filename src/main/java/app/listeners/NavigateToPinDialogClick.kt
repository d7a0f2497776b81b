package app.listeners

import android.view.View
import app.di.AppComponentHolder
import app.dialog.DialogManager
import com.norvivex.flex.app.pin.PinListItemsDialog

/**
 * Closes the pin list dialog through DialogManager; throws if AppComponentHolder.component is null.
 */
object NavigateToPinDialogClick : View.OnClickListener {
    override fun onClick(view: View) {
        AppComponentHolder.component!!.getComponent<DialogManager>(DialogManager::class.java)
            .removeDialog(PinListItemsDialog::class.java)
    }
}
