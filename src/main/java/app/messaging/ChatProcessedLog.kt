package app.messaging

/** Log message for [ChatMessageHandler] with the current message count. */
class ChatProcessedLog(private val owner: ChatStateHolder) : () -> Any? {

    /**
     * Lazy log text with the count after increment.
     */
    public override fun invoke(): Any? = "setup => chatMessagesProcessed=${owner.chatMessagesProcessed}"
}
