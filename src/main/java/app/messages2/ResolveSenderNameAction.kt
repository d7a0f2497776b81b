/*
 * Sets message.senderName from the user that preferences return for senderId, or null when none is
 * found, and returns the same mutated instance.
 */
package app.messages2

import app.ui.messages.TextMessage

internal class ResolveSenderNameAction(
  private val owner: ListenNewIncomingMessagesUseCase
) : (TextMessage) -> TextMessage {

    override fun invoke(message: TextMessage): TextMessage {
        val sender = owner.preferences.getUserById(message.senderId)
        message.senderName = sender?.name

        return message
    }

}
