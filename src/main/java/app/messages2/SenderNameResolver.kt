/*
 * Map step for MessageIdsFilterUseCase that writes the sender's name onto the message, or null if
 * the sender is unknown, and returns the message.
 */
package app.messages2

import app.ui.messages.TextMessage

class SenderNameResolver(private val owner: MessageIdsFilterUseCase) : (TextMessage) -> TextMessage{
    override fun invoke(msg: TextMessage): TextMessage {
        val user = owner.userManager.getUser(msg.senderId)
        msg.senderName = user?.name
        return  msg
    }
}
