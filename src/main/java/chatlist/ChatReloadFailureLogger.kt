/*
 * Lazily produces the reload-failure log text with the ChatError's string form.
 */
package chatlist

import app.chat4.ChatError

internal class ChatReloadFailureLogger(private val error: ChatError
) : Function0<Any?> {
    override fun invoke(): String = "onReloadChats: failed with error: $error"
}
