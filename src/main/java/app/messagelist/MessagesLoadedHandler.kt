/*
 * Submits a new list to the adapter and rebuilds the options menu.
 */
package app.messagelist

import app.analytics.AutoTagLogger

class MessagesLoadedHandler(val fragment: MessageListFragment) : (List<ChatMessage>) -> Unit {
    override fun invoke(messages: List<ChatMessage>) {

        // Read before submitList so they describe the old list; for example, 5 shown and 7
        // arriving sets hasNewItems.
        val wasEmpty = fragment.adapter.itemCount == 0

        val hasNewItems = messages.size > fragment.adapter.itemCount

        AutoTagLogger.debug { "observeLiveData size=${messages.size} selected=${messages.any { it.isSelected }}" }

        fragment.adapter.submitList(messages, ScrollToBottomTask(wasEmpty, hasNewItems, messages, fragment))

        fragment.invalidateOptionsMenu()

    }
}
