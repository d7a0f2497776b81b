package app.listeners

import android.view.View
import app.di.AppContext
import app.dialog.DialogManager
import com.norvivex.flex.app.pin.PinListItemsDialog

/**
 * Closes the pin list dialog through DialogManager; throws if AppContext.component is null.
 */
object NavigateToPinDialogClick : View.OnClickListener {
    override fun onClick(view: View) {
        AppContext.component!!.getComponent<DialogManager>(DialogManager::class.java)
            .removeDialog(PinListItemsDialog::class.java)
    }
}
