package app.chat6

import app.di.MessageChannel
import app.ui.messages.TextMessage
import attachment.AttachmentManager
import statusmessage.StatusMessageEntity
import io.reactivex.Completable
import io.reactivex.Observable

/**
 * Message source for chat screens; observe methods return streams, and the two bulk deletes return
 * a completion.
 */
interface ChatDataRepository {
    /** Every change of a known message (its state, its file), one at a time. */
    fun observeMessages(): Observable<TextMessage>
    fun observeCurrent(): Observable<TextMessage> = observeMessages()

    fun observeNewest(): Observable<TextMessage>

    fun observeChat(chatId: Int): Observable<List<TextMessage>>

    /** The messages of one channel, at most [maxCount], oldest first. */
    fun observeMessages(channelId: Int, maxCount: Int): Observable<List<TextMessage>>

    /** The conversation with one user, at most [maxCount] messages, oldest first. */
    fun loadPageById(userId: Int, maxCount: Int): Observable<List<TextMessage>>

    /** Each message that arrives and was not known yet. */
    fun observeNewMessages(): Observable<List<TextMessage>>
    fun observeList(): Observable<List<TextMessage>> = observeNewMessages()

    /** Ids of removed messages. */
    fun observeRemovedIds(): Observable<Int>
    fun observeCount(): Observable<Int> = observeRemovedIds()
    fun observeIds(): Observable<Int> = observeRemovedIds()

    /** The chat list each time a chat changes. */
    fun countSource(): Observable<Any>
    fun observeAll(): Observable<*> = countSource()

    fun fetchArchived(): Observable<Any>
    fun fetchExpired(): Observable<Any>
    fun fetchMuted(): Observable<Any>
    fun fetchVersioned(): Observable<Any>
    fun fetchYearly(): Observable<Any>

    /** Message history count (umhc) the lists are limited to. */
    fun setUmhc(count: Int)

    /** Message history range (umhr, seconds) the lists are limited to. */
    fun setUmhr(range: Int)

    /**
     * Deletes the messages whose ids are listed.
     */
    fun deleteByIds(messageIds: List<Int>): Completable
    fun deleteMessage(messageId: Int): Completable
    fun getMessage(id: Int): TextMessage?
    fun markMessage(id: Int)
    fun markRead(id: Int) = markMessage(id)
    fun markSeen(id: Int)
    fun confirm(id: Int)
    fun sendText(text: String, receiverId: Int)
    fun sendTextToGroup(text: String, groupId: Int, isRead: Boolean)
    fun sendToUser(status: StatusMessageEntity, receiverId: Int, text: String)
    fun sendToGroup(status: StatusMessageEntity, groupId: Int, isRead: Boolean, text: String)
    fun setTransferState(id: Int, msg: TextMessage)
    fun update(id: Int, msg: TextMessage) = setTransferState(id, msg)
    fun channel(): MessageChannel
    fun sendFile(from: Int, type: String, name: String, path: String, params: AttachmentManager.Destination)
}
