package app.chat3

import app.di.MessageChannel
import app.model2.ChatMessage
import attachment.AttachmentManager
import io.reactivex.Observable
import statusmessage.StatusMessageEntity

/**
 * Chat message access. Observable methods stream results; the others only trigger actions.
 */
interface MessageService {

    fun observeNewMessage(): Observable<ChatMessage>
    fun observeUnreadCount(): Observable<Int>

    fun loadAllMessages(): Observable<List<ChatMessage>>
    /**
     * Limit caps how many messages are returned for one user.
     */
    fun loadUserMessages(userId: Int, limit: Int): Observable<List<ChatMessage>>
    fun loadChannelMessages(channelId: Int, limit: Int): Observable<List<ChatMessage>>

    /**
     * The source decides where an attachment referenced by the message comes from.
     */
    fun sendMessage(channelId: Int, message: String, type: String, token: String,
                    source: AttachmentManager.Destination)

    fun deleteMessage(messageId: Int)
    fun clearChannel(channelId: Int)
    fun removeMessages(messageIds: List<Int>)

    fun editMessage(status: StatusMessageEntity, messageId: Int, message: String)
    fun updateName(name: String, type: Int)
    fun setMuted(name: String, channelId: Int, muted: Boolean)
    /**
     * Changes a channel's state with the given status and token, like sendMessage, which also
     * takes a token.
     */
    fun setChannelState(status: StatusMessageEntity, channelId: Int, state: Boolean, token: String)

    fun getSession(): MessageChannel
    fun selectChannel(channelId: Int)
}
