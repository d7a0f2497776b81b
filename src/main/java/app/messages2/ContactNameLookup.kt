/*
 * Sets senderName on the given message from the user found by senderId, or null if none, and
 * returns that same mutated instance.
 */
package app.messages2

import app.ui.messages.TextMessage

class ContactNameLookup(private val owner: LoadAndRefreshUseCase) : (TextMessage) -> TextMessage{
    override fun invoke(msg: TextMessage): TextMessage {
        val user = owner.source.getUserById(msg.senderId)
        msg.senderName = user?.name
        return msg
    }

}
