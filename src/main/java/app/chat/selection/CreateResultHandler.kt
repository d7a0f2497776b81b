/*
 * Reacts to a chat creation result. A success opens ChatNameDialog for the returned group id, with
 * a submit handler bound to the fragment. A failure shows a short toast with the error message, or
 * Unknown error when the message is null.
 */
package app.chat.selection

import android.widget.Toast
import app.di.AppComponentHolder
import app.ui.support.showToast
import chat.autocomplete.ChatNameDialog
import com.norvivex.flex.features.chat.presentation.creation.ChatCreationFragment

class CreateResultHandler(
    private val fragment: ChatCreationFragment
) : (Result<String>) -> Unit {
    override fun invoke(result: Result<String>) {
        // requireContext throws if the fragment is not attached when a successful result arrives.
        result.getOrNull()?.let { groupId ->
            ChatNameDialog(fragment.requireContext(), groupId, ChatNameSubmitHandler(fragment)).show()
        }
        result.exceptionOrNull()?.let { error ->
            AppComponentHolder.context.showToast(error.message ?: "Unknown error", Toast.LENGTH_SHORT)
        }
    }
}
