/*
 * Builds a chat debug line that prints the item's sortRank under the unconfirmed label.
 */
package app.chat2

import app.ui.messages.MessageListItem

class ChatUnconfirmedLog(private val chat: MessageListItem) : () -> String {
    override fun invoke(): String = "DBG getStatuses chat: modifyView unconfirmed=" + chat.sortRank
}
