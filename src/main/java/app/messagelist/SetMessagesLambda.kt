package app.messagelist

import app.analytics.AutoTagLogger

/**
 * Replaces the whole item list with the emitted messages.
 */
class SetMessagesLambda(private val viewModel: MessageListViewModel) : Function1<List<MessageUiModel>, Unit> {
    override fun invoke(messages: List<MessageUiModel>) {
        AutoTagLogger.verbose(ListenAddMessageTagLambda)
        viewModel.items.value = messages
    }
}
