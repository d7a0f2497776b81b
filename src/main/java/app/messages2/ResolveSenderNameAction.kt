package app.messages2

import app.ui.messages.TextMessage

internal class ResolveSenderNameAction(
  private val owner: ListenNewIncomingMessagesUseCase
) : (TextMessage) -> TextMessage {

    /**
     * The message is changed in place; an unknown sender gives a null name.
     */
    override fun invoke(it: TextMessage): TextMessage {
        val sender = owner.preferences.getUserById(it.senderId)
        it.senderName = sender?.name

        return it
    }

}
