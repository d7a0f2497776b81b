package app.messagelist

import app.ui.support.isVisible
import app.ui.support.show

/**
 * Built with the adapter state captured before the list was submitted.
 */
internal class ScrollToBottomTask(

    private val wasEmpty: Boolean,

    private val hasNewItems: Boolean,

    private val messages: List<ChatMessage>,

    private val fragment: MessageListFragment

) : Runnable {

    override fun run() {

        // The list may land after the screen's view is gone (the binding is dropped with it).
        fragment.binding ?: return

        // Runs after the adapter commits the new list, so position 0 already holds the newest
        // message when the checks below read it.
        if (wasEmpty.not() && hasNewItems) {

            // Otherwise the list is left where it is and the new-messages button is shown
            val shouldScrollToEnd = (messages.isNotEmpty() && messages[0].isOwn) ||

                fragment.binding!!.recyclerViewMessageListList.layoutManager?.findViewByPosition(0)?.isVisible == true

            // Scrolls only if the first item is the user's own message or position 0 is already on
            // screen.
            when (shouldScrollToEnd) {

                true -> fragment.binding!!.recyclerViewMessageListList.smoothScrollToPosition(0)

                else -> fragment.binding!!.buttonNewMessages.show()

            }

        }

    }
}
