package confirmation

import android.content.Context
import androidx.annotation.StringRes
import app.dialog2.SimpleConfirmDialog

/** A yes/no dialog that runs [onConfirm] only when the user answers yes. */
fun ConfirmDialog(context: Context, message: String, @StringRes titleRes: Int, onConfirm: () -> Unit) =
    SimpleConfirmDialog(context, message, titleRes) { confirmed -> if (confirmed) onConfirm() }
