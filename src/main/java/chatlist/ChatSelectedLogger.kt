/*
 * Lazily builds a log line containing the selected chat's string form.
 */
package chatlist

import app.chatlist.model.ChatListUiModel

internal class ChatSelectedLogger(
    private val chat: ChatListUiModel
) : Function0<Any?> {
    override fun invoke(): String = "onChatSelected: chat=$chat"
}
