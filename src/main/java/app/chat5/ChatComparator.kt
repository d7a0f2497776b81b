/*
 * Orders message list items newest first by comparing their dates in reverse.
 */
package app.chat5

import app.ui.messages.MessageListItem

class ChatComparator<T> : Comparator<MessageListItem> {
    override fun compare(o1: MessageListItem, o2: MessageListItem): Int =
        compareValues(o2.date, o1.date)
}
