/*
 * Declares the chat messaging contract. It offers streams of newly arrived messages and removed
 * message ids, and loads all, per-user or per-channel message lists as RxJava Observables. It
 * sends text, status messages and file offers to channels or users, and takes read, seen, removal
 * and confirm calls by message id. getSession returns the MessageChannel in use.
 */
package app.chat3

import app.di.MessageChannel
import app.model2.ChatMessage
import attachment.AttachmentManager
import io.reactivex.Observable
import statusmessage.StatusMessageEntity

interface MessageService {

    fun observeNewMessage(): Observable<ChatMessage>
    fun observeRemovedMessageIds(): Observable<Int>

    fun loadAllMessages(): Observable<List<ChatMessage>>
    fun loadUserMessages(userId: Int, limit: Int): Observable<List<ChatMessage>>
    fun loadChannelMessages(channelId: Int, limit: Int): Observable<List<ChatMessage>>

    /**
     * The destination decides whether targetId is a channel or a user.
     */
    fun sendFileOffer(targetId: Int, fileName: String, mimeType: String, path: String,
                      destination: AttachmentManager.Destination)

    fun markRead(messageId: Int)
    fun markSeen(messageId: Int)
    fun removeMessages(messageIds: List<Int>)

    fun sendChannelStatusMessage(statusMessage: StatusMessageEntity, targetId: Int, jsonStm: String)
    fun sendChannelMessage(text: String, targetId: Int)
    /**
     * The ack flag appears only on the user send methods; the channel variants take none.
     */
    fun sendUserMessage(text: String, targetId: Int, ack: Boolean)
    /**
     * Sends the status message to a user; jsonStm goes with it, as with
     * sendChannelStatusMessage.
     */
    fun sendUserStatusMessage(statusMessage: StatusMessageEntity, targetId: Int, ack: Boolean, jsonStm: String)

    fun getSession(): MessageChannel
    fun confirm(messageId: Int)
}
