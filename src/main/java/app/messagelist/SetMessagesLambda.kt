/*
 * Logs the subscribe tag, then replaces the view model's items with the received list as it
 * stands.
 */
package app.messagelist

import app.analytics.AutoTagLogger

class SetMessagesLambda(private val viewModel: MessageListViewModel) : Function1<List<ChatMessage>, Unit> {
    override fun invoke(messages: List<ChatMessage>) {
        AutoTagLogger.verbose(ListenAddMessageTagLambda)
        viewModel.items.value = messages
    }
}
