package chat2

import app.analytics.AutoTagLogger
import app.chat.store.ChatStore
import app.chat3.MessageService
import app.chat6.ChatDataRepository
import app.di.MessageChannel
import app.model2.ChatMessage
import app.ui.messages.MessageAuthor
import app.ui.messages.TextMessage
import attachment.AttachmentManager
import chat.local.ChatLocalSource
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import org.json.JSONObject
import statusmessage.StatusMessageEntity
import java.util.concurrent.ConcurrentHashMap

/**
 * The chat messages of the signed-in user. Messages come from the server through [messageService]
 * and are kept in [chatStore]; the screens read them as TextMessage. Each conversation loaded
 * updates the chat's counts in [localStore].
 */
class ChatRepository(
    val localStore: ChatLocalSource,
    private val messageService: MessageService,
    private val chatStore: ChatStore,
) : ChatDataRepository {

    private var maxCount = 100
    private var maxRange = 86400

    /** Download state of the files of received file messages, by message id. */
    private val transferStates = ConcurrentHashMap<Int, ChatMessage.DownloadState>()
    private val added = PublishSubject.create<TextMessage>()
    /** Changes of known messages: the link's reader and the file transfers emit them from their own threads. */
    private val updated = PublishSubject.create<TextMessage>().toSerialized()
    private val disposables = CompositeDisposable()
    private val loads = MessageLoads.of(messageService)

    init {
        disposables.add(messageService.observeNewMessage().subscribe({ message ->
            val known = chatStore.hasMessage(message.messageId)
            chatStore.replaceMessage(message.messageId, message)
            (if (known) updated else added).onNext(toTextMessage(message))
        }, { AutoTagLogger.warn { "observeNewMessage failed: $it" } }))
        disposables.add(messageService.observeRemovedMessageIds().subscribe({ chatStore.markDeleted(it) },
            { AutoTagLogger.warn { "observe removed failed: $it" } }))
    }

    override fun observeMessages(): Observable<TextMessage> = updated

    override fun observeNewest(): Observable<TextMessage> = added

    override fun observeChat(chatId: Int): Observable<List<TextMessage>> =
        chatStore.observeMessages(chatId).map { it.map(::toTextMessage) }

    override fun observeMessages(channelId: Int, maxCount: Int): Observable<List<TextMessage>> =
        conversation(channelId * 2 + 1, loads.load { messageService.loadChannelMessages(channelId, maxCount) }, maxCount)

    override fun loadPageById(userId: Int, maxCount: Int): Observable<List<TextMessage>> =
        conversation(userId * 2, loads.load { messageService.loadUserMessages(userId, maxCount) }, maxCount)

    /**
     * Stores what the server answers for the chat and gives the stored chat once: the newest
     * [limit] messages, oldest first. Later messages come through observeNewMessages and
     * observeMessages.
     */
    private fun conversation(chatId: Int, load: Observable<List<ChatMessage>>, limit: Int): Observable<List<TextMessage>> =
        load.flatMap { chatStore.saveMessages(it) }
            .onErrorReturnItem(emptyList())
            .flatMap { chatStore.observeMessages(chatId).take(1) }
            .map { list ->
                val shown = if (limit > 0) list.takeLast(limit) else list
                localStore.updateLocalChatCount(
                    chatId,
                    shown.size,
                    shown.count { it.direction == 1 && it.status < MessageAuthor.READ },
                    shown.count { it.direction == 1 && it.requireConfirmation && it.status != MessageAuthor.CONFIRMED },
                )
                shown.map(::toTextMessage)
            }

    override fun observeNewMessages(): Observable<List<TextMessage>> = added.map { listOf(it) }

    override fun observeRemovedIds(): Observable<Int> = messageService.observeRemovedMessageIds()

    override fun countSource(): Observable<Any> = chatStore.observeChatList().map { it }

    override fun fetchArchived(): Observable<Any> = countSource()
    override fun fetchExpired(): Observable<Any> = countSource()
    override fun fetchMuted(): Observable<Any> = countSource()
    override fun fetchVersioned(): Observable<Any> = countSource()
    override fun fetchYearly(): Observable<Any> = countSource()

    override fun setUmhc(count: Int) {
        maxCount = count
    }

    override fun setUmhr(range: Int) {
        maxRange = range
    }

    override fun deleteByIds(messageIds: List<Int>): Completable =
        Completable.fromAction { messageService.removeMessages(messageIds) }

    override fun deleteMessage(messageId: Int): Completable = deleteByIds(listOf(messageId))

    override fun getMessage(id: Int): TextMessage? = chatStore.getMessage(id)?.let(::toTextMessage)

    /** Tells the server the received message was read. */
    override fun markMessage(id: Int) {
        messageService.markRead(id)
    }

    /** Tells the server the received message was seen. */
    override fun markSeen(id: Int) {
        messageService.markSeen(id)
    }

    /** Confirms the received message that asked for a confirmation. */
    override fun confirm(id: Int) {
        messageService.confirm(id)
    }

    override fun sendText(text: String, receiverId: Int) {
        messageService.sendUserMessage(text, receiverId, false)
    }

    override fun sendTextToGroup(text: String, groupId: Int, isRead: Boolean) {
        messageService.sendChannelMessage(text, groupId)
    }

    override fun sendToUser(status: StatusMessageEntity, receiverId: Int, text: String) {
        messageService.sendUserStatusMessage(status, receiverId, false, text)
    }

    override fun sendToGroup(status: StatusMessageEntity, groupId: Int, isRead: Boolean, text: String) {
        messageService.sendChannelStatusMessage(status, groupId, text)
    }

    /**
     * Keeps the transfer state [msg] has now; its row is shown anew. A thumbnail's download ends with
     * the state its message had when it began, so a file downloaded meanwhile stays downloaded.
     */
    override fun setTransferState(id: Int, msg: TextMessage) {
        transferStates.merge(id, msg.fileTransferState ?: ChatMessage.DownloadState.NotDownloaded) { old, new ->
            if (old == ChatMessage.DownloadState.Downloaded) old else new
        }
        chatStore.getMessage(id)?.let { updated.onNext(toTextMessage(it)) }
    }

    override fun channel(): MessageChannel = messageService.getSession()

    override fun sendFile(from: Int, type: String, name: String, path: String, params: AttachmentManager.Destination) {
        messageService.sendFileOffer(from, name, type, path, params)
    }

    private fun toTextMessage(m: ChatMessage): TextMessage = TextMessage(
        textAudioMessage = m,
        msgId = m.messageId,
        chatId = m.chatId,
        direction = m.direction,
        timestamp = m.date,
        senderId = m.senderId,
        receiverId = m.receiverId,
        channelId = m.channelId,
        priorityType = m.priority,
        state = m.status,
        text = m.text(),
        type = m.type,
        fileTransferState = if (m.type == ChatMessage.MessageType.FileTransfer)
            transferStates[m.messageId] ?: ChatMessage.DownloadState.NotDownloaded else null,
        fileName = m.fileName,
        sourceFilePath = null,
        destinationFilePath = m.filePath,
        mimeType = m.mimeType,
        isEncrypted = m.encrypted,
        isSent = m.sent,
        senderName = m.sender?.name,
        currentUserIsSender = m.direction == 0,
        requireConfirmation = m.requireConfirmation,
        statusColor = statusColor(m.textStm),
    )

    /** The colour of a status message, empty for a plain text. */
    private fun statusColor(textStm: String): String =
        if (textStm.isBlank()) "" else try {
            JSONObject(textStm).optString("color", "")
        } catch (e: Exception) {
            ""
        }
}
