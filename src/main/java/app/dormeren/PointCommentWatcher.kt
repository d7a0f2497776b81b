/*
 * Watches the skip dialog's comment field and enables confirm only when an edit leaves non-blank
 * text; null text counts as blank and disables it.
 */
package app.dormeren

import android.text.Editable
import android.text.TextWatcher

class PointCommentWatcher(
    val dialog: SkipPointDialog,
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(editable: Editable?) {
        dialog.setConfirmEnabled(editable?.isNotBlank() == true)
    }
}
