/*
 * Lazily formats the filter and chat count for logging; a null error appends nothing, otherwise ",
 * error=…" follows the count.
 */
package chatlist

import app.chat4.ChatError
import app.chatlist.model.ChatListUiModel

internal class PostLoadedChatsLogger(
    private val filter: String,
    private val chats: List<ChatListUiModel>,
    private val error: ChatError?
) : Function0<Any?> {
    override fun invoke(): String =
        "postLoadedChats: filter=$filter, chatsSize=${chats.size}${error?.let { ", error=$error" }.orEmpty()}"
}
