/*
 * Fills a title/message content view, each taken from its string when nonempty, else from its
 * resource id when nonzero, and hidden when still empty. Both answers go to onResult, and the OK
 * path always allows dismissal.
 */
package app.dialog2

import android.content.Context
import android.view.LayoutInflater
import androidx.annotation.StringRes
import app.dialogs.BaseAlertDialog
import app.ui.support.hide
import com.norvivex.flex.novatek.R
import com.norvivex.flex.uicommon.databinding.ViewContentNoTitleHighlightBinding

/**
 * A yes/no question. canDismiss (OK) reports true and onConfirm (cancel) reports false. The base
 * gets title id 0, so the title is shown in the content view instead.
 */
class MessageDialog(
    context: Context,
    title: String = "",
    message: String = "",
    cancelable: Boolean = true,
    @StringRes titleRes: Int = 0,
    @StringRes messageRes: Int = 0,
    @StringRes ok: Int = R.string.yes,
    @StringRes cancel: Int = R.string.answer_no,
    private val onResult: (Boolean) -> Unit
) : BaseAlertDialog(context, titleRes = 0, isCancelable = cancelable, okBtnText = ok, cancelBtnText = cancel) {

    init {
        val binding = ViewContentNoTitleHighlightBinding.inflate(LayoutInflater.from(context))
        // An explicit title wins over titleRes. A titleRes of 0 with an empty title hides the
        // title view.
        val titleText = title.ifEmpty { titleRes.takeIf { it != 0 }?.let { context.getString(it) }.orEmpty() }
        when {
            titleText.isEmpty() -> binding.textViewTitle.hide()
            else ->  binding.textViewTitle.text = titleText
        }

        val messageText = message.ifEmpty { messageRes.takeIf { it != 0 }?.let { context.getString(it) }.orEmpty() }
        when {
            messageText.isEmpty() -> binding.textViewMessage.hide()
            else -> binding.textViewMessage.text = messageText
        }
        addContent(binding.root)
    }

    override fun onConfirm() {
        onResult(false)
    }

    /**
     * Reports true without any check, so the dialog always closes on this path.
     */
    override fun canDismiss(): Boolean {
        onResult(true)
        return true
    }
}
