/*
 * Logs the loaded list and stores it as the view model's current items, replacing any earlier
 * list.
 */
package app.messagelist

import app.analytics.AutoTagLogger

class MessagesChangedHandler(val viewModel: MessageListViewModel) : (List<ChatMessage>) -> Unit {
    override fun invoke(items: List<ChatMessage>) {

        AutoTagLogger.debug { "init getMessages $items" }

        viewModel.items.value = items

    }
}
