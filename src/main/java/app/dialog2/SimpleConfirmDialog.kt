/*
 * Shows a message under a resource title with Yes/No buttons and reports the answer as a Boolean.
 * An empty message hides its view, and the base receives an empty string title.
 */
package app.dialog2

import android.content.Context
import android.view.LayoutInflater
import androidx.annotation.StringRes
import app.dialogs.BaseAlertDialog
import app.ui.support.hide
import com.norvivex.flex.novatek.R
import com.norvivex.flex.uicommon.databinding.ViewContentTextBinding

class SimpleConfirmDialog(
    context: Context,
    message: String,
    @StringRes titleRes: Int,
    private val onResult: (Boolean) -> Unit,
) : BaseAlertDialog(context, "", titleRes, isCancelable = true, okBtnText = R.string.yes, cancelBtnText = R.string.answer_no) {

    init {
        val binding = ViewContentTextBinding.inflate(LayoutInflater.from(context))
        when {
            message.isEmpty() -> hide(binding.textViewMessage)
            else -> binding.textViewMessage.text = message
        }
        addContent(binding.root)
    }

    /**
     * The base's onConfirm hook reports false.
     */
    override fun onConfirm() = onResult(false)

    /**
     * Reports true and always allows the dialog to close.
     */
    override fun canDismiss(): Boolean = onResult(true).let { true }
}
