/*
 * Builds a cancelable OK/Cancel dialog from string resources. OK runs onConfirm through
 * ConfirmClickListener, and Cancel gets DialogButtonClickListener.DEFAULT_BUTTON.
 */
package app.beacon.dialogs

import android.content.Context
import android.content.DialogInterface
import com.norvivex.flex.app.main.view.DialogButtonClickListener
import ui2.ColoredButtonsDialog

class ConfirmDialog(context: Context, titleRes: Int, messageRes: Int, onConfirm: () -> Unit) :
    ColoredButtonsDialog(context) {
    init {
        setTitle(context.getString(titleRes))
        setMessage(context.getString(messageRes))
        // Cancelable, so the back key dismisses the dialog without calling onConfirm.
        setCancelable(true)

        setButton(
            DialogInterface.BUTTON_POSITIVE,
            context.getString(android.R.string.ok),
            ConfirmClickListener(onConfirm)
        )
        setButton(
            DialogInterface.BUTTON_NEGATIVE,
            context.getString(android.R.string.cancel),
            DialogButtonClickListener.DEFAULT_BUTTON
        )
    }
}
