/*
 * Lazily builds a log line naming the ChatError that stopped a chat reload.
 */
package chatlist

import app.chat4.ChatError

internal class ChatReloadErrorLogger(private val error: ChatError
) : Function0<Any?> {
    override fun invoke(): String = "onReloadChats: failed with error: $error"
}
