/*
 * Connects a remote ChatSource to a local ChatRepository: the observe methods read straight from
 * the repository, while loads call the source and write what it returns into the repository. A
 * refresh makes three source calls in a fixed order, unread messages, then last messages, then
 * chats, and only the chat step decides the result. Failures either go back to the caller or go to
 * the shared errors flow, which ChatExceptionHandler also feeds. Log messages are () -> String
 * objects declared below.
 */
package app.chat4

import app.analytics.AutoTagLogger
import app.chat.model.Chat
import app.chat.model.Participant
import app.chat.model.Message
import app.chatlist.model.UnreadMessageCount
import app.result.Result2
import java.util.concurrent.CopyOnWriteArraySet
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first

/**
 * The chat store: loads chats, unread and last messages from the chat source into the repository,
 * creates chats, and publishes every failure on [errors] (the store's state stream).
 */
class ChatManager(
    val updates: ChatCounters,
    val api: ChatSource,
    val repository: ChatRepository,
) : ChatStore {

    /** Whoever asked for chat updates; the subscribe logs report its size. */
    interface ChatSubscriber

    /**
     * CopyOnWriteArraySet copies its array on each add or remove, so the size read by the log
     * objects is a snapshot; adding a subscriber twice keeps one entry, and removing an absent one
     * does nothing.
     */
    val subscribers: MutableSet<ChatSubscriber> = CopyOnWriteArraySet()

    /** Failures are dropped when nobody collects and the buffer is full; they are never replayed. */
    val errors = MutableSharedFlow<ChatError>(extraBufferCapacity = 16)

    /**
     * Exposes the same flow read-only; collectors see only failures emitted after they start
     * collecting.
     */
    override val state: Flow<ChatError>
        get() = errors

    /**
     * Only logs; nothing is loaded or subscribed here.
     */
    fun start() {
        AutoTagLogger.debug(StartMessage)
    }

    fun subscribeToUpdates(subscriber: ChatSubscriber) {
        AutoTagLogger.debug(SubscribeToUpdatesLog)
        subscribers.add(subscriber)
        // SubscribeLog reads the set's size when its text is built, so a count taken now includes
        // this subscriber.
        AutoTagLogger.debug(SubscribeLog(subscriber, this))
    }

    fun unsubscribeFromUpdates(subscriber: ChatSubscriber) {
        AutoTagLogger.debug(UnsubscribeName)
        subscribers.remove(subscriber)
        AutoTagLogger.debug(UnsubscribeLog(subscriber, this))
    }

    /**
     * The three observe methods return the repository flows unchanged.
     */
    override fun observeChats(): Flow<List<Chat>> = repository.observeChats()

    override fun observeParticipants(): Flow<Map<Int, Message>> = repository.observeParticipants()

    override fun observeContacts(): Flow<Map<Int, UnreadMessageCount>> = repository.observeContacts()

    /**
     * Here the refresh failure goes back to the caller and is not emitted on errors.
     */
    override suspend fun loadChats(): Result2<Unit, ChatError> {
        AutoTagLogger.debug(LoadChatsLog)
        return refreshChats()
    }

    /** Same refresh as [loadChats]; its failure goes to [errors] instead of the caller. */
    suspend fun loadChatsSilently() {
        AutoTagLogger.debug(LoadChatsSilentlyLog)
        val result = refreshChats()
        // emit suspends while the 16-slot buffer is full and a collector lags; with no collector
        // the error is not kept.
        if (result is Result2.Failure) errors.emit(result.error)
    }

    /**
     * Unread messages and last messages are saved first and their failures only logged; the
     * result is that of loading and saving the chat list.
     */
    private suspend fun refreshChats(): Result2<Unit, ChatError> {
        AutoTagLogger.debug(RefreshChatsLog)
        // Neither message step can stop the refresh: a failed load or save is only warned, and the
        // chat list is still loaded.
        when (val unread = api.getAllUnreadMessages()) {
            is Result2.Success -> {
                val saved = repository.saveMessages(unread.data)
                if (saved is Result2.Failure) AutoTagLogger.warn(RefreshUnreadErrorLog(saved.error))
            }
            is Result2.Failure -> AutoTagLogger.warn(RefreshUnreadLoadErrorLog(unread.error))
        }
        when (val last = api.loadLastMessages()) {
            is Result2.Success -> {
                val saved = repository.saveMessages(last.data)
                if (saved is Result2.Failure) AutoTagLogger.warn(RefreshLastMessagesSaveErrorLog(saved.error))
            }
            is Result2.Failure -> AutoTagLogger.warn(RefreshLastMessagesErrorLog(last.error))
        }
        // Only this step sets the result. Example: unread loading fails, last messages load and
        // save, chats load and save; the caller gets Success(Unit) and one warning is logged.
        return when (val chats = api.loadChats()) {
            is Result2.Success -> {
                val saved = repository.saveChats(chats.data)
                if (saved is Result2.Failure) {
                    AutoTagLogger.warn(RefreshChatsSaveErrorLog(saved.error))
                    Result2.Failure(saved.error)
                } else {
                    Result2.Success(Unit)
                }
            }
            is Result2.Failure -> {
                AutoTagLogger.warn(RefreshChatsLoadErrorLog(chats.error))
                Result2.Failure(chats.error)
            }
        }
    }

    /** The chats already in the repository. */
    override suspend fun fetchUnreadMessages(): Result2<List<Chat>, ChatError> =
        Result2.Success(repository.observeChats().first())

    /**
     * The source's result is returned as is; a failed local save of the new chat does not change
     * it and is reported only on errors.
     */
    override suspend fun createChatResult(
        participants: Set<Participant>,
        name: String,
    ): Result2<Chat, ChatSyncState> {
        AutoTagLogger.debug(CreateChatLog(name, participants))
        val created = api.createChat(participants, name)
        if (created is Result2.Success) {
            val saved = repository.saveChat(created.data)
            // This emit may suspend until the errors buffer has room, which delays the return.
            if (saved is Result2.Failure) errors.emit(saved.error)
        }
        return created
    }
}

/**
 * Logs the participant count rather than the participants.
 */
class CreateChatLog(
    private val name: String,
    private val participants: Set<Participant>,
) : () -> String {
    override fun invoke(): String {
        return "createChat: name=$name, participants.size=${participants.size}"
    }
}

/**
 * The fixed texts are objects; the error logs below are classes holding the failure, and each
 * failure's type matches the source or repository call it reports.
 */
object LoadChatsLog : () -> String {
    override fun invoke(): String {
        return "loadChats"
    }
}

object LoadChatsSilentlyLog : () -> String {
    override fun invoke(): String {
        return "loadChatsSilently"
    }
}

object RefreshChatsLog : () -> String {
    override fun invoke(): String {
        return "refreshChats"
    }
}

class RefreshUnreadErrorLog(private val error: ChatStatus) : () -> String {
    override fun invoke(): String {
        return "refreshChats.getAllUnreadMessages.saveMessages error=$error"
    }
}

class RefreshUnreadLoadErrorLog(private val error: ErrorResult) : () -> String {
    override fun invoke(): String {
        return "refreshChats.getAllUnreadMessages error=$error"
    }
}

class RefreshLastMessagesErrorLog(private val error: ErrorResult) : () -> String {
    override fun invoke(): String {
        return "refreshChats.loadLastMessages error=$error"
    }
}

class RefreshLastMessagesSaveErrorLog(private val error: ChatStatus) : () -> String {
    override fun invoke(): String {
        return "refreshChats.loadLastMessages.saveMessages error=$error"
    }
}

class RefreshChatsSaveErrorLog(private val error: SubscriptionResult) : () -> String {
    override fun invoke(): String {
        return "refreshChats.loadChats.saveChats error=$error"
    }
}

class RefreshChatsLoadErrorLog(private val error: ChatError) : () -> String {
    override fun invoke(): String {
        return "refreshChats.loadChats error=$error"
    }
}
