/*
 * Dialog that asks for a chat name. Confirm is enabled only while the text is not blank, and
 * NameTextWatcher keeps that state in step as the user types.
 */
package chat.autocomplete

import android.content.Context
import android.view.LayoutInflater
import app.dialogs.BaseAlertDialog
import app.ui.support.hideKeyboardResult
import app.ui.support.showKeyboard
import com.norvivex.flex.features.chat.databinding.ViewContentInsertChatNameBinding
import com.norvivex.flex.novatek.R

class ChatNameDialog(
    context: Context,
    defaultName: String,
    private val onNameConfirmed: (String) -> Unit
) : BaseAlertDialog(
    context,
    titleRes = R.string.chat_creation_name_dialog_title
) {
    private val contentBinding = ViewContentInsertChatNameBinding.inflate(
        LayoutInflater.from(context)
    )

    init {
        // The watcher is added before setText, so the default name also passes through it.
        contentBinding.editText.addTextChangedListener(NameTextWatcher(this))
        addContent(contentBinding.root)

        contentBinding.editText.setText(defaultName)
        setConfirmEnabled(value = defaultName.isNotBlank())
    }

    override fun dismiss() {
        contentBinding.editText.hideKeyboardResult()
        super.dismiss()
    }

    override fun canDismiss(): Boolean {
        val name = contentBinding.editText.text?.toString()
        // A blank or null name keeps the dialog open. A non-blank name is handed to
        // onNameConfirmed before dismissal is allowed.
        return if (!name.isNullOrBlank()) {
            onNameConfirmed(name)
            true
        } else {
            false
        }
    }

    override fun show() {
        super.show()
        // The keyboard request waits 150 ms after the dialog is shown.
        contentBinding.editText.postDelayed({
            contentBinding.editText.showKeyboard()
        }, 150L)
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
