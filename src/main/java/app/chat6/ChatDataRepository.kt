package app.chat6

import app.di.MessageChannel
import app.ui.messages.TextMessage
import attachment.AttachmentManager
import cq.b_2
import cq.l_2
import statusmessage.StatusMessageEntity

/**
 * Message source for chat screens; observe methods return streams, and the two bulk deletes return
 * a completion.
 */
interface ChatDataRepository {
    fun observeCurrent(): l_2<TextMessage>

    fun observeTyping(): l_2<*>

    fun observeStatus(): l_2<*>

    fun observeAll(): l_2<*>

    fun observeChat(chatId: Int): l_2<List<TextMessage>>

    fun observeList(): l_2<List<TextMessage>>

    fun observeNewest(): l_2<TextMessage>

    fun observeLast(): l_2<TextMessage>

    fun observePage(offset: Int, limit: Int): l_2<List<TextMessage>>

    fun observeRange(offset: Int, limit: Int): l_2<List<TextMessage>>

    fun observeCount(): l_2<Int>

    fun observeState(): l_2<*>

    fun observeReady(): l_2<*>

    fun observeIds(): l_2<Int>

    /**
     * Deletes messages except those whose ids are listed in keepRecent.
     */
    fun deleteAll(keepRecent: List<Int>): b_2

    fun deleteChat(chatId: Int): b_2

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
