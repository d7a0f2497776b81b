/*
 * Converts each TextMessage into a ChatMessage through viewModel.analytics.toChatMessage, always
 * unselected and outside multi-select mode, keeping the list order.
 */
package app.messagelist

import app.ui.messages.TextMessage

class MapToItemsFunction(val viewModel: MessageListViewModel) : (List<TextMessage>) -> List<ChatMessage> {
    override fun invoke(messages: List<TextMessage>): List<ChatMessage> =
        messages.map { textMessage ->
                viewModel.analytics.toChatMessage(textMessage, isMultiSelectMode = false, isSelected = false)

            }
}
