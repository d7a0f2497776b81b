/*
 * Sets the message's senderName from the owner's userManager lookup by senderId, or null when
 * unmatched, and returns the same message.
 */
package app.messages2

import app.ui.messages.TextMessage

class RecipientNameResolver(private val owner:ConversationFilterUseCase) : (TextMessage) -> TextMessage{
    override fun invoke(msg: TextMessage): TextMessage {
        val user = owner.userManager.getUser(msg.senderId)
        msg.senderName = user?.name
        return  msg
    }

}
