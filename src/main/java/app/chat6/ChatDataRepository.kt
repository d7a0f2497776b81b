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
    fun observeCurrent(): Observable<TextMessage>

    fun observeTyping(): Observable<*>

    fun observeStatus(): Observable<*>

    fun observeAll(): Observable<*>

    fun observeChat(chatId: Int): Observable<List<TextMessage>>

    fun observeList(): Observable<List<TextMessage>>

    fun observeNewest(): Observable<TextMessage>

    fun observeLast(): Observable<TextMessage>

    fun observePage(offset: Int, limit: Int): Observable<List<TextMessage>>

    fun observeRange(offset: Int, limit: Int): Observable<List<TextMessage>>

    fun observeCount(): Observable<Int>

    fun observeState(): Observable<*>

    fun observeReady(): Observable<*>

    fun observeIds(): Observable<Int>

    /**
     * Deletes messages except those whose ids are listed in keepRecent.
     */
    fun deleteAll(keepRecent: List<Int>): Completable

    fun deleteChat(chatId: Int): Completable

    fun clear()

    fun getMessage(id: Int): TextMessage

    fun markRead(id: Int)

    fun delete(id: Int)

    fun remove(id: Int)

    fun archive(id: Int)

    fun select(id: Int)

    fun updateName(name: String, id: Int)

    fun updateText(text: String, id: Int, isOut: Boolean)

    fun update(id: Int, msg: TextMessage)

    fun updateStatus(status: StatusMessageEntity, id: Int, text: String)

    fun saveStatus(status: StatusMessageEntity, id: Int, isOut: Boolean, text: String)

    fun channel(): MessageChannel

    fun sendFile(from: Int, type: String, name: String, path: String, params: AttachmentManager.Destination)
}
