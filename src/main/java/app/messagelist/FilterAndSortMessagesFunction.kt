/*
 * Drops messages whose ids are queued in viewModel.toBeDeleted, then sorts the rest with
 * MessageItemComparator, which puts the highest messageId first.
 */
package app.messagelist

class FilterAndSortMessagesFunction(val viewModel: MessageListViewModel) : (List<ChatMessage>) -> List<ChatMessage> {
    override fun invoke(messages: List<ChatMessage>): List<ChatMessage> {

        val chatMessages = messages.filterNot { message ->

            viewModel.toBeDeleted.contains(message.messageId)

        }

        return chatMessages.sortedWith(MessageItemComparator())

    }
}
