/*
 * Asks for a comment before a named point is skipped. Confirm stays disabled until the comment
 * watcher sees non-blank text, and a successful confirm hands the trimmed text to onSubmit.
 * Dismissing hides the keyboard, and showing opens it after a short delay.
 */
package app.dormeren

import android.content.Context
import android.view.LayoutInflater
import app.dialogs.BaseAlertDialog
import app.ui.support.hideKeyboardResult
import app.ui.support.showKeyboard
import com.norvivex.flex.legacy.databinding.ViewContentGtSkipPointBinding
import com.norvivex.flex.novatek.R

class SkipPointDialog(
    context: Context,
    pointName: String,
    val onSubmit: (String) -> Unit,
) : BaseAlertDialog(context, titleRes = R.string.gt_action_skip_title) {
    val contentBinding = ViewContentGtSkipPointBinding.inflate(LayoutInflater.from(context))

    init {
        contentBinding.skipPointComment.addTextChangedListener(PointCommentWatcher(this))
        addContent(contentBinding.root)
        contentBinding.skipPointMessage.setText(
            context.getString(R.string.gt_todo_skip_comment_message, pointName),
        )
        // Starts disabled because the field is empty and the watcher only reacts to later edits.
        setConfirmEnabled(false)
    }

    override fun dismiss() {
        contentBinding.skipPointComment.hideKeyboardResult()
        super.dismiss()
    }

    /**
     * Text of three spaces trims to blank, so this returns false without calling onSubmit;
     * otherwise the trimmed comment is submitted before true is returned.
     */
    override fun canDismiss(): Boolean {
        val text = contentBinding.skipPointComment.text?.toString()?.trim()
        if (text.isNullOrBlank()) return false
        onSubmit(text)
        return true
    }

    override fun show() {
        super.show()
        // Posted 150 ms after super.show() so the keyboard request runs after the dialog is shown.
        contentBinding.skipPointComment.postDelayed({ contentBinding.skipPointComment.showKeyboard() }, SHOW_KEYBOARD_DELAY_MS)
    }

    companion object {
        private const val SHOW_KEYBOARD_DELAY_MS = 150L
        const val DEFAULT_VALUE = 0
    }
}
