package dialogs

import android.content.Context
import androidx.annotation.StringRes
import app.dialog2.MessageDialog2

/**
 * One-button information dialog: [message] under the title [titleRes].
 */
class InfoDialog(context: Context, message: String, @StringRes titleRes: Int) :
    MessageDialog2(context, message = message, titleRes = titleRes)
