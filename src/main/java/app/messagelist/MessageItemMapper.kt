/*
 * Maps loaded messages to list rows through the view model's analytics. Each row gets the current
 * multi-select mode and false as the third argument.
 */
package app.messagelist

import app.ui.messages.TextMessage

internal class MessageItemMapper(private val viewModel: MessageListViewModel) : (List<TextMessage>) -> List<ChatMessage> {
    override fun invoke(messages: List<TextMessage>) = messages.map {
        viewModel.analytics.toChatMessage(it, viewModel.isMultiSelectMode, false)
    }
}
