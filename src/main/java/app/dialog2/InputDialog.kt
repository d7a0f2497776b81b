/*
 * Asks for one line of text and hands it to onResult, whose return value decides whether the
 * dialog may close. The message and hint each come from the given string, else from the resource
 * id when it is nonzero, else stay empty. The confirm button follows whether the field is blank,
 * pressing Done on the keyboard submits and closes, and with focus the keyboard opens after the
 * dialog shows.
 */
package app.dialog2

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import app.dialogs.BaseAlertDialog
import app.ui.support.hide
import app.ui.support.show
import com.norvivex.flex.novatek.R
import com.norvivex.flex.uicommon.databinding.ViewContentTextInputBinding

class InputDialog(
    context: Context,
    defaultInput: String = "",
    focus: Boolean = false,
    cancelable: Boolean = true,
    title: String = "",
    inputType: Int = Int.MIN_VALUE,
    message: String = "",
    @StringRes messageRes: Int = 0,
    hint: String = "",
    @StringRes hintRes: Int = 0,
    @StringRes ok: Int = R.string.dialog_button_ok,
    @StringRes cancel: Int = R.string.dialog_button_cancel,
    private val onResult: (Boolean, String) -> Boolean
) : BaseAlertDialog(context, title, inputType, isCancelable = cancelable, okBtnText = ok, cancelBtnText = cancel) {

    /**
     * Kept as a field because canDismiss reads the typed text after init.
     */
    private val contentBinding = ViewContentTextInputBinding.inflate(LayoutInflater.from(context))

    /**
     * The resource form receivers.select.ChooseTitleDialogReference calls: the title and OK text as
     * string resources, onTextChangedEnabled = focus (ReceiverSelectFragment's same dialog passes true there).
     */
    constructor(
        context: Context,
        defaultInput: String,
        onTextChangedEnabled: Boolean,
        @StringRes titleRes: Int,
        @StringRes messageRes: Int,
        @StringRes positiveBtnTextRes: Int,
        callback: (Boolean, String) -> Boolean
    ) : this(
        context, defaultInput, onTextChangedEnabled, title = context.getString(titleRes),
        messageRes = messageRes, ok = positiveBtnTextRes, onResult = callback
    )


    init {
        // A nonempty message string wins over messageRes, and if both are empty the message view
        // is hidden.
        val messageText = message.ifEmpty { messageRes.takeIf { it != 0 }?.let { context.getString(it) }.orEmpty() }
        when {
            messageText.isNotEmpty() -> {
                contentBinding.textViewMessage.text = messageText
                show(contentBinding.textViewMessage)
            }

            else -> hide(contentBinding.textViewMessage)
        }

        val hintText = hint.ifEmpty { hintRes.takeIf { it != 0 }?.let { context.getString(it) }.orEmpty() }
        val inputField = contentBinding.inputField
        inputField.hint = hintText
        // Set before the watcher is added, so the default text does not run the watcher or set the
        // confirm state.
        inputField.setText(defaultInput)
        inputField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Whitespace-only text such as "   " disables confirm.
                setConfirmEnabled(!s.isNullOrBlank())
            }
        })
        inputField.imeOptions = EditorInfo.IME_ACTION_DONE
        // Done passes the untrimmed text, ignores onResult's answer and always dismisses, whereas
        // canDismiss trims the text and may keep the dialog open.
        inputField.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                val input = contentBinding.inputField.text?.toString().orEmpty()
                onResult(true, input)
                dismiss()
                true
            } else false
        }
        // With no transformation the text is shown as typed, without masking.
        inputField.transformationMethod = null
        inputField.setSelectAllOnFocus(false)
        if (focus) {
            setOnShowListener {
                // Runs 100 ms after the dialog is shown, then focuses the field and asks for the
                // soft keyboard.
                inputField.postDelayed({
                    inputField.requestFocus()
                    ContextCompat.getSystemService(context, InputMethodManager::class.java)
                        ?.showSoftInput(inputField, InputMethodManager.SHOW_IMPLICIT)
                }, 100)
            }
        }
        addContent(contentBinding.root)
    }


    override fun onConfirm() {
        // The base's onConfirm hook reports a negative result with empty text.
        onResult(false, "")
    }

    override fun canDismiss(): Boolean {

        val input = contentBinding.inputField.text?.toString().orEmpty()
        return when {
            // Example: "  abc " is passed as "abc". If onResult returns false, the dialog shakes
            // and stays open.
            onResult(true, input.trim()) -> true
            else -> {
                binding.root.startAnimation(AnimationUtils.loadAnimation(binding.root.context, R.anim.shake_horizontal))
                false
            }
        }
    }
}
