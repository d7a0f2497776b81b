/*
 * Forwards a message list to the chat's handleMessages only when it has at least one element, so
 * empty emissions are dropped.
 */
package app.chat2

import app.model2.ChatMessage

class NonEmptyListHandler(private val owner: ChatFeature) : Function1<List<ChatMessage>, Unit> {
    override fun invoke(messages: List<ChatMessage>) {
        if (messages.isNotEmpty()) {
            owner.handleMessages(messages)
        }
    }
}
