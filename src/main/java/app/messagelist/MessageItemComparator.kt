/*
 * Orders messages by descending messageId because the arguments to compareValues are swapped; for
 * example, id 7 sorts before id 4.
 */
package app.messagelist

import kotlin.comparisons.compareValues

class MessageItemComparator : Comparator<ChatMessage> {
    override fun compare(chatMessage1: ChatMessage, chatMessage2: ChatMessage): Int {

        return compareValues(chatMessage2.messageId, chatMessage1.messageId)

    }
}
