/*
 * Logs through SubscribeLog and stores the refreshed list as the view model's current items.
 */
package app.messagelist

import app.analytics.AutoTagLogger

class MessagesRefreshHandler(val viewModel: MessageListViewModel) : (List<ChatMessage>) -> Unit {
    override fun invoke(messages: List<ChatMessage>) {

        AutoTagLogger.verbose(SubscribeLog)

        viewModel.items.value = messages

    }
}
