/*
 * Maps a TextMessage through the view model's analytics mapper as an unselected item in the
 * current multi-select mode, and appends it to the current items.
 */
package app.messagelist

import app.ui.messages.TextMessage

class AppendMessageLambda(private val viewModel: MessageListViewModel) : Function1<TextMessage, List<ChatMessage>> {
    override fun invoke(message: TextMessage): List<ChatMessage> {
        val messageMapper = viewModel.analytics
        val chatMessage = messageMapper.toChatMessage(
            message,
            isMultiSelectMode = viewModel.isMultiSelectMode,
            isSelected = false,
        )

        // A null items value counts as empty, so the result then holds only the new message.
        val oldList = viewModel.items.value ?: emptyList()
        return oldList + chatMessage
    }
}
