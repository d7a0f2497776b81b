package app.chat2

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.core.content.FileProvider
import app.analytics.AutoTagLogger
import app.chat.store.ChatStoreImpl
import app.chat3.MessageService
import app.chat5.ChatListFragment
import app.chat6.ChatDataRepository
import app.context.NavEntryBuilder.BuiltNavEntry
import app.context.FeatureHelper
import app.context.FeatureId
import app.context.FeatureMenuItem
import app.context.FeatureViewFactory
import app.context.FragmentNavExtras
import app.context.NavAction
import app.context.NavEntryBuilder
import app.context.NavScreen
import app.di.MessageChannel
import app.messagelist.MessageListFragment
import app.model2.ChatMessage
import app.model2.UserEntry
import app.model2.umhc
import app.provider.UserManager
import app.notify.NotificationHelper
import app.model2.Channel2
import app.ui.messages.MessageAuthor
import app.ui.messages.MessageListItem
import app.ui.messages.TextMessage
import app.util.IntentUtils
import chat2.MessageLoads
import app.di.AppComponentHolder
import app.features.FeatureManager
import connection.ConnectionApi
import connection.ConnectionInfo
import attachment.AttachmentManager
import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import com.norvivex.flex.ComponentRegistry
import com.norvivex.flex.novatek.R
import io.reactivex.disposables.CompositeDisposable
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import app.messages2.ObserveCounterUseCase
import app.messages2.TransferIndexViewModel
import app.domain.ObservableUseCase
import ui.actions.ActionCallbackHandler
import java.io.File
import java.util.concurrent.CopyOnWriteArraySet

/**
 * The chat feature: the chat list in the drawer, a conversation per user and per channel, and the
 * actions on chats and messages. While enabled it receives the text messages of the main link
 * (its host is the message service's channel), keeps the chat list up to date and shows a
 * notification for each chat with new received messages.
 */
class ChatFeature : NavScreen, KoinComponent {

    /** A screen that can put a quoted message into its input. */
    interface QuoteHandler {
        fun quoteMessage(quoted: MessageSummary)
    }

    /** A received message a notification was shown for. */
    class SentNotification(val msgId: Int, val chatId: Int)

    override val id: FeatureId get() = FeatureId.Chat

    var context: Context? = null
        private set

    val quoteSelection: MutableSet<QuoteHandler> = CopyOnWriteArraySet()
    val sentNotifications: MutableList<SentNotification> = java.util.Collections.synchronizedList(mutableListOf())

    /** Subscriptions made for the feature by the screens; cleared when they subscribe again. */
    val pendingDisposables = CompositeDisposable()

    /** Uploads the files sent in chats and keeps the ones not uploaded yet. */
    var chatController: AttachmentManager? = null
        private set
    var notificationHelper: NotificationHelper? = null
        private set

    private val disposables = CompositeDisposable()
    private var navEntry: BuiltNavEntry? = null

    private val messageService: MessageService by lazy { get<MessageService>() }
    private val loads: MessageLoads by lazy { MessageLoads.of(messageService) }
    private val repository: ChatDataRepository by lazy { get<ChatDataRepository>() }
    private val chatList: ChatStoreImpl by lazy { get<ChatStoreImpl>() }
    /** Downloads the file of a file message whose download entry is taken. */
    private val transfers: TransferIndexViewModel by lazy { get<TransferIndexViewModel>() }
    /** The unread message counter the main screen shows on its menu. */
    val unreadCountProvider: Lazy<ObserveCounterUseCase> = lazy { get<ObserveCounterUseCase>() }

    override fun getNavEntry(): FeatureMenuItem? = navEntry

    override fun canNavigate(context: Context): Boolean = true

    override fun getHost(): MessageChannel = loads.host

    override fun getEvents(): Collection<Event>? = null

    override fun <T> createItems(host: T): List<FeatureViewFactory<T>> = emptyList()

    override fun onInit(context: Context) {
        AutoTagLogger.debug { "onInit" }
        this.context = context
        notificationHelper = NotificationHelper(context)
        chatController = AttachmentManager(context)
        navEntry = NavEntryBuilder(context, ChatFeature::class.java).run {
            titleRes = R.string.feature_user_chat_title
            iconRes = R.drawable.ic_send_message_inactive
            colorPressed = R.color.navigation_drawer_inactive
            colorDefault = R.color.navigation_drawer_active
            colorChecked = R.color.navigation_drawer_active
            order = FeatureHelper.getOrder(ChatFeature::class.java)
            visible = true
            extras = FragmentNavExtras(ChatListFragment::class.java.name, Bundle(), false, true)
            build() as BuiltNavEntry
        }
        // The last message of every chat fills the chat list; later messages update it one by one.
        // The feature manager registers the host after onInit and then tells the feature enabled: the chats are
        // asked for then, so that the host hears the answer.
        AppComponentHolder.getModule(FeatureManager::class.java)?.let { features ->
            disposables.add(features.featureChanges().filter { it.instance === this && it.enabled }.firstOrError()
                .flatMapObservable { loads.load { messageService.loadAllMessages() } }
                .subscribe({ NonEmptyListHandler(this)(it) }, ErrorLogger))
        }
        // A load waiting when the link goes down has lost its request or its answer.
        AppComponentHolder.getModule(ConnectionApi::class.java)?.let { connection ->
            disposables.add(connection.observeStates().filter {
                it.state != ConnectionInfo.ConnectionState.Connected && it.state != ConnectionInfo.ConnectionState.Synchronised
            }.subscribe({ loads.dropWaiting() }, ErrorLogger))
        }
        // The repository stores each new message before showNotification reads it back from it: it subscribes first.
        repository.channel()
        disposables.add(messageService.observeNewMessage().subscribe({ message ->
            chatList.addOrUpdate(message)
            if (message.direction == 1 && message.status < MessageAuthor.READ) {
                showNotification(message)
            }
        }, ErrorReporter))
        disposables.add(messageService.observeRemovedMessageIds().subscribe({ chatList.removeMessageById(it) }, ErrorLogger))
        disposables.add(transfers.execute(ObservableUseCase.NoParams()).subscribe({ DownloadSuccessCallback(it) }, { DownloadFailureCallback(it) }))
    }

    override fun onCleared() {
        AutoTagLogger.debug { "onCleared" }
        disposables.clear()
        loads.dropWaiting()
        pendingDisposables.clear()
        chatList.clear()
        quoteSelection.clear()
        sentNotifications.clear()
        navEntry = null
        chatController = null
        notificationHelper = null
        context = null
    }

    /** The chat list items of the messages the server sent for all chats. */
    fun handleMessages(messages: List<ChatMessage>) {
        AutoTagLogger.debug(EnableGetAllChatsLog(chatList.chats))
        messages.forEach { chatList.addOrUpdate(it) }
    }

    /**
     * Entries for one item: a chat of the chat list, a user, a channel or a message of a
     * conversation.
     */
    override fun getNavEntries(item: Any?): List<FeatureMenuItem> {
        val context = context ?: return emptyList()
        return when (item) {
            // An ArrayList: the chat list's ConsumerAdapter takes the first entry of it as one.
            is MessageListItem -> arrayListOf(
                conversationEntry(context, R.string.feature_user_chat_title, item.position),
                actionEntry(context, R.string.feature_chat_mark_all_read, R.drawable.ic_mark_all_read_inactive) {
                    markAllRead(item.position)
                },
            )
            is UserEntry -> listOf(
                conversationEntry(context, R.string.feature_user_chat_action, item.userId * 2),
                actionEntry(context, R.string.feature_chat_mark_all_read, R.drawable.ic_mark_all_read_inactive, FileSaveTask(this, item)::perform),
            )
            is Channel2 -> listOf(
                conversationEntry(context, R.string.feature_user_chat_action, item.id * 2 + 1),
                actionEntry(context, R.string.feature_chat_mark_all_read, R.drawable.ic_mark_all_read_inactive, MultiEventHandler(this, item)::perform),
            )
            // A file message also gets its download entry until its file is downloaded, then its share entry.
            is TextMessage -> listOfNotNull(
                actionEntry(context, R.string.feature_user_chat_action_copy, R.drawable.ic_copy_active, ActionCallbackHandler(item, 2)::perform),
                when {
                    item.type != ChatMessage.MessageType.FileTransfer -> null
                    item.fileTransferState == ChatMessage.DownloadState.Downloaded ->
                        actionEntry(context, R.string.file_transfer_downloaded, R.drawable.ic_send_message_inactive, StateChangeHandler(this, item, 0)::perform)
                    else -> actionEntry(context, R.string.file_transfer_downloading, R.drawable.ic_history_download) { transfers.emit(item.msgId) }
                },
            )
            else -> emptyList()
        }
    }

    /** Opens the conversation of a chat: even chat ids are users, odd ones channels. */
    private fun conversationEntry(context: Context, title: Int, chatId: Int): FeatureMenuItem =
        NavEntryBuilder(context, ChatFeature::class.java).run {
            titleRes = title
            iconRes = R.drawable.ic_swipe_action_chat
            visible = true
            extras = FragmentNavExtras(
                MessageListFragment::class.java.name,
                if (chatId % 2 == 0) MessageListFragment.createUserArguments(chatId / 2)
                else MessageListFragment.createChannelArguments(chatId / 2),
                false,
                false
            )
            build()
        }

    private fun actionEntry(context: Context, title: Int, icon: Int, perform: (Context) -> Unit): FeatureMenuItem =
        NavEntryBuilder(context, ChatFeature::class.java).run {
            titleRes = title
            iconRes = icon
            visible = true
            action = NavAction { perform(it) }
            build()
        }

    /**
     * Marks every received message of the chat read and removes its notification. The chat's messages are
     * loaded from the server, as its conversation loads them: the store holds only what this session received.
     */
    fun markAllRead(chatId: Int) {
        AutoTagLogger.debug { "markAllRead cid=$chatId" }
        val limit = AppComponentHolder.getModule(UserManager::class.java)?.currentUser?.umhc ?: 0
        val messages = if (chatId % 2 == 0) repository.loadPageById(chatId / 2, limit) else repository.observeMessages(chatId / 2, limit)
        disposables.add(messages.firstElement().subscribe({ list ->
            list.filter { it.direction == 1 && it.state < MessageAuthor.READ }
                .forEach { repository.markMessage(it.msgId) }
            hideNotifications(chatId)
        }, ErrorLogger))
    }

    fun hideNotifications(chatId: Int) {
        AutoTagLogger.debug(HideNotificationLog)
        sentNotifications.removeAll { it.chatId == chatId }
        notificationHelper?.cancelNotification(chatId)
    }

    private fun showNotification(message: ChatMessage) {
        AutoTagLogger.debug(ShowNotificationsMessage(message.chatId))
        sentNotifications.add(SentNotification(message.messageId, message.chatId))
        val text = repository.getMessage(message.messageId) ?: return
        val helper = notificationHelper ?: return
        helper.showMessageNotifications(listOf(text), get<ComponentRegistry>())
    }

    /** Puts the cursor into the message input and opens the keyboard. */
    fun inputFocus(input: EditText) {
        input.requestFocus()
        (input.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .showSoftInput(input, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * Offers a downloaded file of a chat to the other apps. Throws IllegalArgumentException when the
     * file is not in the downloads directory.
     */
    fun shareFile(fileName: String?, mimeType: String?, context: Context?) {
        if (fileName == null || context == null) return
        val dir = context.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS)
            ?: throw IllegalArgumentException("no download directory")
        val file = File(dir, fileName)
        val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
        val intent = Intent(Intent.ACTION_SEND)
            .setType(mimeType ?: "*/*")
            .putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(Intent.createChooser(intent, fileName).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        AutoTagLogger.debug { "shareFile ${IntentUtils.intentToString(intent)}" }
    }

    companion object {
        /** The order of the chat list in the drawer. */
        val defaultValue: Int get() = FeatureHelper.getOrder(ChatFeature::class.java)
    }
}
