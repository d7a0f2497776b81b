/*
 * Turns a submitted chat name into a view-model call, passing the shared ChatCreationResultHandler
 * object as the result handler.
 */
package app.chat.selection

import com.norvivex.flex.features.chat.presentation.creation.ChatCreationFragment
import com.norvivex.flex.features.chat.presentation.creation.ChatCreationResultHandler

class ChatNameSubmitHandler(private val fragment: ChatCreationFragment) : (String) -> Unit {
    override fun invoke(chatName: String) {
        fragment.viewModel.submitChatCreation(chatName, ChatCreationResultHandler)
    }
}
