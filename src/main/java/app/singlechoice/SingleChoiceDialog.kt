package app.singlechoice

import android.content.Context
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog

/**
 * A titled list of [items] of which one can be picked; [selectedItem] starts checked. A pick is
 * handed to [itemSelected], which returns true to close the dialog; [onDissmissed] runs whenever
 * the dialog closes. The dialog is shown as soon as it is built.
 */
class SingleChoiceDialog<T : DialogChoiceItem>(
    context: Context,
    private val onDissmissed: () -> Unit,
    @StringRes title: Int,
    private val items: List<T>,
    selectedItem: T?,
    private val itemSelected: (T) -> Boolean
) {

    private val dialog: AlertDialog = AlertDialog.Builder(context)
        .setTitle(title)
        .setSingleChoiceItems(items.map { it.getLabel() }.toTypedArray(), items.indexOf(selectedItem)) { shown, which ->
            if (itemSelected(items[which])) shown.dismiss()
        }
        .setOnDismissListener { onDissmissed() }
        .show()

    fun dismiss() {
        dialog.dismiss()
    }

    /** Shows the dialog again (it is shown once when it is built). */
    fun show() {
        dialog.show()
    }
}
