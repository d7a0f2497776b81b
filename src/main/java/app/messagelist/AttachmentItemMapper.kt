/*
 * Converts each text message to a ChatMessage through the view model's analytics, passing the
 * current multi-select mode and false.
 */
package app.messagelist

import app.ui.messages.TextMessage

class AttachmentItemMapper(private val viewModel: MessageListViewModel) : (List<TextMessage>) -> List<ChatMessage> {
    override fun invoke(messages: List<TextMessage>) =
        messages.map { m -> viewModel.analytics.toChatMessage(m, viewModel.isMultiSelectMode, false) }
}
