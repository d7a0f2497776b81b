package app.messages2

import app.ui.messages.TextMessage

internal class MessageTextLookup(private val owner: TransferIndexViewModel) : (Int) -> TextMessage {

    /**
     * Looks up the message for the given id in the owner's repository; an unknown id throws.
     */
    override fun invoke(messageId: Int): TextMessage {
        return owner.repo.getMessage(messageId) ?: throw NoSuchElementException("message $messageId")
    }

}
