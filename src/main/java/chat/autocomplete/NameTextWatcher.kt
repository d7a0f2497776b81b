/*
 * Keeps a ChatNameDialog's confirm button in step with its text field.
 */
package chat.autocomplete

import android.text.Editable
import android.text.TextWatcher

class NameTextWatcher(private val dialog: ChatNameDialog) : TextWatcher {

    override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun afterTextChanged(editable: Editable?) {
        // Null text, or text that is all whitespace, disables confirm.
        dialog.setConfirmEnabled(editable?.isNotBlank() == true)
    }
}
