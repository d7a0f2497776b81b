/*
 * Empties the given text field; the ChatFeature argument is ignored.
 */
package app.chat

import android.widget.EditText
import app.chat2.ChatFeature

class ClearInputAction(private val inputText: EditText) : (ChatFeature) -> Unit {
    override fun invoke(chatFeature: ChatFeature) {
        inputText.setText("")
    }
}
