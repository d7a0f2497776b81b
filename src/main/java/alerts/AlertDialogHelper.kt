package alerts

import android.content.Context
import android.widget.EditText
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog

/**
 * A titled dialog with one text field; OK hands the text to [handler] (with true: the value is
 * confirmed), which returns false to keep the dialog open.
 */
class AlertDialogHelper(
    private val context: Context,
    @StringRes private val title: Int,
    @StringRes private val inputHint: Int,
    private val handler: (Boolean, String) -> Boolean,
) {
    fun show() {
        val input = EditText(context).apply { setHint(inputHint) }
        val dialog = AlertDialog.Builder(context)
            .setTitle(title)
            .setView(input)
            .setPositiveButton(android.R.string.ok, null)
            .setNegativeButton(android.R.string.cancel, null)
            .show()
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
            if (handler(true, input.text.toString())) dialog.dismiss()
        }
    }
}
