/*
 * Backs one conversation's message list. The init block subscribes to page loading, server
 * deletions, new and changed messages, history count and range updates, file transfers and
 * download results, and registers each subscription with addDisposable. Deletion happens in two
 * steps: deleteSelected records ids in toBeDeleted and re-emits items, and confirmDeletion later
 * sends them to deleteUseCase, either on the next deleteSelected or in onCleared.
 * updateSelectedCount reads both items and toBeDeleted, so it runs after either one changes.
 */
package app.messagelist

import androidx.lifecycle.MutableLiveData
import app.analytics.debug
import app.analytics.warn
import app.chat2.ChatFeature
import app.chat6.ChatDataRepository
import app.context.FeatureHelper2
import app.diff2.BaseViewModel
import app.diff2.SchedulerProvider
import app.domain.ObservableUseCase
import app.messages2.AcknowledgeUseCase
import app.messages2.CancelTransferUseCase
import app.messages2.ConversationFilterUseCase
import app.messages2.DeleteByIdsUseCase
import app.messages2.FetchRepositoryUseCase
import app.messages2.LoadPageByIdUseCase
import app.messages2.MessageIdsFilterUseCase
import app.messages2.ObserveIdsUseCase
import app.messages2.ObserveIdsUseCase.IdParams
import app.messages2.ObserveServiceUseCase
import app.messages2.ResendUseCase
import app.messages2.StartFileTransferUseCase
import app.messages2.SyncUseCase
import app.messages2.TransferIndexViewModel
import app.talnodex.RenraRexFeature
import app.ui.messages.MessageListItem
import app.ui.messages.TextMessage
import chats.ChatStoreContract
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.io.File

/**
 * Holds the message list, selection state and pending deletions for one conversation, chosen by
 * folderId (a user) or peerId (a channel); -1 means that id is unused.
 */
class MessageListViewModel(
    val folderId: Int,
    val peerId: Int,
    val schedulers: SchedulerProvider,
    private val faceRepository: SyncUseCase,
    private val resultRepository: LoadPageByIdUseCase,
    fetchRepository: FetchRepositoryUseCase,
    observeService: ObserveServiceUseCase,
    messageIdsFilter: MessageIdsFilterUseCase,
    conversationFilter: ConversationFilterUseCase,
    val mediaStore: ChatStoreContract,
    val messageRepository: ChatDataRepository,
    private val deleteUseCase: DeleteByIdsUseCase,
    observeIds: ObserveIdsUseCase,
    val resendTransport: ResendUseCase,
    val notifyRepository: AcknowledgeUseCase,
    val transfer: CancelTransferUseCase,
    val profileRepository: TransferIndexViewModel,
    private val deleteExecutor: StartFileTransferUseCase,
    val analytics: MessageUiModelMapper
) : BaseViewModel() {

    /** Marks the action bar item of the multi-selection. */
    class Action

    object ConfirmDeletionLog : () -> String {
        override fun invoke(): String = "confirmDeletion success"
    }

    /**
     * Used both to bind the ChatFeature in init and to hide notifications for each loaded
     * position.
     */
    private val faceEvents = FeatureHelper2(ChatFeature::class.java)

    /**
     * When false, setMultiSelectMode can only turn multi-select off.
     */
    var selectionLocked : Boolean = false

    val isLoading = MutableLiveData<Boolean>()
    /**
     * Setting this to its own current value is used to push the same list to observers again.
     */
    val items = MutableLiveData<List<ChatMessage>>()

    // multi select
    val multiSelectMode = MutableLiveData(false)
    /**
     * Counts multi-selected items that are not waiting to be deleted; 0 while items is null.
     */
    val selectedCount = MutableLiveData<Int>()

    val pendingMessage: MutableLiveData<Pair<Boolean, TextMessage>> = MutableLiveData()

    /** The chat list item of the conversation each time the conversation is loaded. */
    val positionEvents = PublishSubject.create<MessageListItem>()

    /**
     * Ids hidden as pending deletion; confirmDeletion sends them, and a failed send empties this
     * list.
     */
    var toBeDeleted: List<Int> = emptyList()

    /**
     * Each message id and file pair starts one transfer; distinctUntilChanged drops a pair that
     * repeats the one just before it.
     */
    val deleteRequests = PublishSubject.create<Pair<Int, File>>()

    init {
        debug(InitLogFunction(this))

        val renraRex = FeatureHelper2(RenraRexFeature::class.java)

        // This is true for -1 and for every non-negative id, so only values below -1 skip the
        // feature binding.
        if (peerId >= -1) {
            faceEvents.useFeature(FeatureBindingFunction(this))
        }

        renraRex.useFeature(ConfigObserver(this))

        // A user chat's notification goes once its conversation has loaded (PositionSelectFunction's
        // updateUnreadNotifications), as FeatureBindingFunction takes a channel chat's.
        addDisposable(positionEvents.subscribe { chat -> faceEvents.useFeature { it.hideNotifications(chat.position) } })

        // PositionSelectFunction runs on each loaded page before it is mapped to items; loading
        // runs on io2 and results arrive on the main thread.
        addDisposable(loadMessages()
            .doOnNext { PositionSelectFunction(this)(it) }
            .map { MapToItemsFunction(this)(it) }
            .subscribeOn(schedulers.io2())
            .observeOn(schedulers.mainThread())
            .subscribe({ MessagesChangedHandler(this)(it) }, { ThrowableLogger(it) })
        )

        // A message removed on the server leaves the list.
        addDisposable(fetchRepository
            .execute(ObservableUseCase.NoParams())
            .filter { DeletedItemFinder(this)(it) }
            .subscribe({ DeletedMessageFilter(this)(it) }, { ErrorReporter(it) })
        )

        addDisposable(observeService
            .execute(ObservableUseCase.NoParams())
            .subscribe({ MultiSelectModeLambda(this)(it) }, { ThrowableLogger(it) })
        )

        // New messages of the conversation are appended.
        addDisposable(messageIdsFilter
            .execute(MessageIdsFilterUseCase.MessageIdsParams(peerId, folderId))
            .map { AppendMessageLambda(this)(it) }
            .subscribe({ SetMessagesLambda(this)(it) }, { ThrowableLogger(it) })
        )

        // Changes to messages of the conversation replace their items.
        addDisposable(conversationFilter
            .execute(ConversationFilterUseCase.ConversationParams(peerId, folderId))
            .map { ClassifyMessageFunction(it) }
            .filter { message -> items.value.orEmpty().any { it.messageId == message.msgId } }
            .map { MessageUpdateHandler(this)(it) }
            .subscribe({ MessagesRefreshHandler(this)(it) }, { ThrowableLoggerAlt(it) })
        )

        // A new message history count or range reloads the conversation.
        addDisposable(observeIds
            .execute(IdParams("umhc"))
            .flatMap { DeletedCountReader(this)(it) }
            .map { MessageItemMapper(this)(it) }
            .subscribeOn(schedulers.io2())
            .observeOn(schedulers.mainThread())
            .subscribe({
                debug(UserConfigUpdateLog(it))
                // The mapped list replaces the whole items list rather than merging into it.
                items.value = it
            }, { ThrowableReporter(it) })
        )

        addDisposable(observeIds
            .execute(IdParams("umhr"))
            .flatMap { MessageCountSelector(this)(it) }
            .map { AttachmentItemMapper(this)(it) }
            .subscribeOn(schedulers.io2())
            .observeOn(schedulers.mainThread())
            .subscribe({ ListUpdateHandler(this)(it) }, { ErrorReporter2(it) })
        )

        addDisposable(observeIds
            .execute(IdParams("allow_msg"))
            .subscribeOn(schedulers.io2())
            .observeOn(schedulers.mainThread())
            .subscribe({ ShowMessageIdLambda(it) }, { ThrowableLoggerThird(it) })
        )

        // Subscribed in init, so requests sent before this point are lost. An error from any
        // transfer ends this chain through ThumbnailErrorHandler.
        deleteRequests
            .distinctUntilChanged()
            .flatMapCompletable { (messageId, file) ->
                deleteExecutor.execute(StartFileTransferUseCase.StartParams(messageId, file))
            }
            .subscribe({ debug(ThumbnailSuccessLog) }, { ThumbnailErrorHandler(it) })
            .let(this::addDisposable)

        // Download results go to DownloadResultHandler; errors are logged through ErrorLogger.
        addDisposable(profileRepository
            .execute(ObservableUseCase.NoParams())
            .subscribe({ DownloadResultHandler(it) }, { ErrorLogger(it) })
        )
    }

    /**
     * folderId takes priority: with folderId 5 and peerId 7, page 5 is loaded. With both set to
     * -1, the stream completes without emitting anything.
     */
    fun loadMessages(): Observable<List<TextMessage>> {
        return when {
            folderId != -1 -> {
                debug(LoadMessagesForUserLabel)
                resultRepository
                    .execute(LoadPageByIdUseCase.LoadPageByIdParams(folderId))
                    .flatMap { MapMessagesLambda(it) }
            }
            peerId != -1 -> {
                debug(LoadMessagesTagLambda)
                faceRepository
                    .execute(SyncUseCase.SyncParams(peerId))
                    .flatMap { MapMessagesLambda(it) }
            }
            else -> Observable.empty<List<TextMessage>>()
        }
    }

    /**
     * Does nothing while toBeDeleted is empty. On success, RemoveDeletedMessagesTask gets the same
     * params that hold the sent id list.
     */
    fun confirmDeletion(onFail: () -> Unit) {
        debug { "confirmDeletion toBeDeleted=${toBeDeleted}" }
        if (toBeDeleted.isNotEmpty()) {
            val params = DeleteByIdsUseCase.DeleteByIdsParams(toBeDeleted)
            deleteUseCase
                .execute(params)
                .subscribe(RemoveDeletedMessagesTask(this, params)) { throwable ->
                    warn(DeletionFailedLog(throwable))
                    // Clearing the pending ids and re-emitting items makes the hidden messages
                    // visible again, and the count is recomputed before the caller is told.
                    toBeDeleted = emptyList()
                    items.value = items.value
                    updateSelectedCount()
                    onFail()
                }
                .let(this::addDisposable)
        }
    }

    /**
     * Any earlier pending batch is sent first, then toBeDeleted is replaced with the current
     * selection.
     */
    fun deleteSelected(multiSelected: Boolean) {
        debug { "deleteSelected: multiSelected=$multiSelected" }
        confirmDeletion(NoOpCallback)
        // Example: with multiSelected true and items 1, 2, 3 where 1 and 3 are multi-selected,
        // toBeDeleted becomes [1, 3].
        toBeDeleted = items.value.orEmpty()
            .filter { if (multiSelected) it.isMultiSelected else it.isSelected }
            .map { it.messageId }
        debug { "deleteSelected toBeDeleted=$toBeDeleted" }
        // Re-emits the list so observers can hide the ids just marked, and the count then leaves
        // them out.
        items.value = items.value
        updateSelectedCount()
    }

    fun setMultiSelectMode(enabled: Boolean) {
        debug { "setMultiSelectMode: enabled=$enabled" }
        // Turning the mode on needs selectionLocked; turning it off is always allowed. Nothing
        // happens when the mode already matches.
        if (selectionLocked || !enabled) {
            if (isMultiSelectMode != enabled) {
                // clear selection
                items.value = items.value.orEmpty()
                    .map {
                        // Every variant gets the new mode flag, and both selection flags are
                        // cleared, so no selection survives a mode change.
                        when (it) {
                            is ChatMessage.Text -> it.copy(_isMultiSelect = enabled, _selected = false, _multiSelected = false)
                            is ChatMessage.Image -> it.copy(_isMultiSelect = enabled, _selected = false, _multiSelected = false)
                            is ChatMessage.Status ->
                                it.copy(_isMultiSelect = enabled, _selected = false, _multiSelected = false)
                        }
                    }
                updateSelectedCount()
                multiSelectMode.value = enabled
            }
        }
    }

    fun updateSelectedCount() {
        // Example: four multi-selected items, one of them in toBeDeleted, gives a count of 3.
        selectedCount.value = items.value?.count { it.isMultiSelected && !toBeDeleted.contains(it.messageId) } ?: 0
    }

    /**
     * multiSelectMode starts as false, so this read has a value unless null is set later.
     */
    val isMultiSelectMode: Boolean
        get() = multiSelectMode.value!!

    override fun onCleared() {
        debug(OnClearedLog)
        // Pending deletions are sent before the base class's onCleared runs, so a hidden batch is
        // still deleted when the screen closes.
        confirmDeletion(DefaultFailureCallback)
        super.onCleared()
    }

    /**
     * Ignores a failed deletion during onCleared.
     */
    private object DefaultFailureCallback : () -> Unit {
        override fun invoke() {}
    }

    /**
     * Ignores a failed deletion of the earlier batch in deleteSelected.
     */
    private object NoOpCallback : () -> Unit {
        override fun invoke() {}
    }

    private object OnClearedLog : () -> String {
        override fun invoke(): String {
            return "onCleared"
        }
    }
}
