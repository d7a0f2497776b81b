package app.messages2

import app.messages.Message

internal class MessageTextLookup(private val owner: TransferIndexViewModel) : (Int) -> Message {

    /**
     * Looks up the message for the given id in owner.messageSource.
     */
    override fun invoke(messageId: Int): Message {
        return owner.messageSource.getMessage(messageId)
    }

}
