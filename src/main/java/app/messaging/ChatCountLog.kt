/*
 * Formats the remaining chat message count that ChatDoneHandler logs on clearing.
 */
package app.messaging

/** Log message for [ChatDoneHandler]. */
class ChatCountLog(private val owner: ChatStateHolder) : () -> Any? {
    public override fun invoke(): Any? = "setup <= chatMessagesProcessed=${owner.chatMessagesProcessed}"
}
