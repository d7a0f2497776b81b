package app.messagelist

import androidx.lifecycle.MutableLiveData
import app.adapter.*
import app.chat2.ChatFeature
import app.context.FeatureHelper2
import app.di.AppComponentHolder
import app.diff2.BaseViewModel
import app.diff2.SchedulerProvider
import app.dispatch2.*
import app.features.FeatureManager
import app.talnodex.RenraRexFeature
import app.messages2.*
import app.ui.messages.TextMessage
import com.norvivex.flex.app.main.view.FunctionConsumer
import java.io.File

/**
 * Holds the message list, selection state and pending deletions for one conversation, chosen by
 * folderId or peerId; -1 means that id is unused.
 */
class MessageListViewModel(
    private val folderId: Int,
    private val peerId: Int,
    private val schedulers: SchedulerProvider,
    private val faceRepository: SyncUseCase,
    private val resultRepository: LoadPageByIdUseCase,
    fetchRepository: FetchRepositoryUseCase,
    observeService: ObserveServiceUseCase,
    messageIdsFilter: MessageIdsFilterUseCase,
    conversationFilter: ConversationFilterUseCase,
    private val mediaStore: MediaStore,
    private val fileManager: ChatDataRepository,
    private val deleteUseCase: DeleteByIdsUseCase,
    observeIds: ObserveIdsUseCase,
    private val syncRepository: ResendUseCase,
    private val notifyRepository: AcknowledgeUseCase,
    private val sessionRepository: CancelTransferUseCase,
    private val profileRepository: TransferIndexViewModel,
    private val deleteExecutor: StartFileTransferUseCase,
    private val analytics: MessageUiModelMapper
) : BaseViewModel() {
    companion object

    private val preferences: FeatureManager = AppComponentHolder.component.getComponent()
    private val faceEvents = FeatureHelper2<ChatFeature>()

    var selectionLocked : Boolean = false

    val isLoading = MutableLiveData<Boolean>()
    val items = MutableLiveData<List<ChatMessage>>()

    // multi select
    val multiSelectMode = MutableLiveData(false)
    val selectedCount = MutableLiveData<Int>()

    val pendingMessage: MutableLiveData<Pair<Boolean, TextMessage>> = MutableLiveData()

    /**
     * Ids marked for deletion but not yet sent; they stay listed until confirmDeletion runs, and
     * updateSelectedCount leaves them out of the count.
     */
    private var toBeDeleted: List<Int> = emptyList()

    /**
     * Each request pairs a message id with the file to transfer for it.
     */
    private val deleteRequests = PublishSubject.create<Pair<Int, File>>()

    init {
        debug(InitLogFunction(this))

        val renraRex = FeatureHelper2<RenraRexFeature>()

        // Feature binding is skipped only when peerId is below -1.
        if (peerId >= -1) {
            faceEvents.useFeature(FeatureBindingFunction(this))
        }

        renraRex.useFeature(ConfigObserver(this))

        // Items are mapped on the io scheduler and published on the main thread, so LiveData is
        // only set from the main thread.
        addDisposable(loadMessages()
            .doOnNext(ConsumerAdapter(PositionSelectFunction(this), 7))
            .map(FlatMapFunction2<List<TextMessage>, List<ChatMessage>>(MapToItemsFunction(this), 8))
            .subscribeOn(schedulers.io2())
            .observeOn(schedulers.mainThread())
            .subscribe(SwitchFunctionWrapper(MessagesChangedHandler(this), 9), FunctionConsumer(ThrowableLogger, 5))
        )

        addDisposable(fetchRepository
            .execute(ObservableUseCase.NoParams())
            .filter(TaggedFunctionWrapper(DeletedItemFinder(this), 7))
            .subscribe(ConsumerWrapper(DeletedMessageFilter(this), 9), CallbackAdapter(ErrorReporter, 5))
        )

        addDisposable(observeService
            .execute(ObservableUseCase.NoParams())
            .subscribe(ConsumerBridge(FeatureIconAdder(this), 7), ActionDispatcher(FilterApplier, 12))
        )

        debug(TimerCallback(peerId, folderId))
        addDisposable(messageIdsFilter
            .execute(MessageIdsFilterUseCase.MessageIdsParams(peerId, folderId))
            .map(FunctionMapper<List<Int>, List<Int>>(CallTypeEvent, 4))
            .subscribeOn(schedulers.io2())
            .observeOn(schedulers.mainThread())
            .map(RxMapFunction(AppendMessageLambda(this), 2))
            .subscribe(ListConsumer(CallListAdapter(this), 8), ConditionalFunctionWrapper(ErrorReportAction, 5))
        )

        debug(TaskViewModel)
        addDisposable(conversationFilter
            .execute(ConversationFilterUseCase.ConversationParams(peerId, folderId))
            .map(ObservableFunctionMapper<List<TextMessage>, List<TextMessage>>(ClassifyMessageFunction, 3))
            .subscribeOn(schedulers.io2())
            .observeOn(schedulers.mainThread())
            .map(MapperAdapter(MessageUpdateHandler(this), 7))
            .subscribe(DoOnNextAction(MessagesRefreshHandler(this), 4), ConsumerAdapter(ThrowableLoggerAlt, 8))
        )

        addDisposable(observeIds
            .execute(IdParams("umhc"))
            .flatMap(ApplyMapper<Int, ObservableSource<List<UMH>>>(DeletedCountReader(this), 6))
            .map(MapFunctionAdapter<List<UMH>, List<ChatMessage>>(MessageItemMapper(this), 3))
            .subscribeOn(schedulers.io2())
            .observeOn(schedulers.mainThread())
            .subscribe(ActionSwitchAdapter<List<ChatMessage>>({
                debug(UserConfigUpdateLog(it))
                items.value = it
            }, 5), DialogSwitchAdapter(ThrowableReporter, 12))
        )

        addDisposable(observeIds
            .execute(IdParams("umhr"))
            .flatMap(ResultMapper<Int, Observable<List<UMHMessageResult>>>(ErrorConsumer(this), 4))
            .map(ValueMapper<List<UMHMessageResult>, List<TextMessage>>(LoginViewModel(this), 6))
            .subscribeOn(schedulers.io2())
            .observeOn(schedulers.mainThread())
            .subscribe(UiDispatcher(ListUpdateHandler(this), 9), FunctionHandlerAdapter(ErrorReporter2, 10))
        )

        addDisposable(observeIds
            .execute(IdParams("allow_msg"))
            .subscribeOn(schedulers.io2())
            .observeOn(schedulers.mainThread())
            .subscribe(FunctionCallbackAdapter(ShowMessageIdLambda, 12), CallbackDispatcher(ThrowableLoggerThird, 8))
        )

        // distinctUntilChanged drops a request equal to the one just before it, so a repeated tap
        // does not start the same transfer twice in a row.
        deleteRequests
            .distinctUntilChanged()
            .flatMapCompletable(BeaconCreateMapper({ (messageId, file) ->
                deleteExecutor.execute(StartFileTransferUseCase.StartParams(messageId, file))
            }, 6))
            .subscribe(CallFilterGsm, ChannelFilterAdapter(ThumbnailErrorHandler.instance, 10))
            .let(this::addDisposable)

        addDisposable(profileRepository
            .execute(ObservableUseCase.NoParams())
            .subscribe(IndexedPairAdapter(DownloadResultHandler, 5), FunctionAdapter2(ErrorLogger, 8))
        )
    }

    /**
     * folderId takes priority over peerId; with both at -1 the stream completes empty and the list
     * is never loaded.
     */
    fun loadMessages(): Observable<List<TextMessage>> {
        return when {
            folderId != -1 -> {
                debug(LoadMessagesForUserLabel)
                resultRepository
                    .execute(LoadPageByIdUseCase.LoadPageByIdParams(folderId))
                    .flatMap<List<TextMessage>>(ListFlatMapper(MapToListFunction, 6))
            }
            peerId != -1 -> {
                debug(LoadMessagesTagLambda)
                faceRepository
                    .execute(SyncUseCase.SyncParams(peerId))
                    .flatMap(FlatMapFunction2<List<TextMessage>, List<TextMessage>>(MapMessagesLambda, 9))
            }
            else -> Observable.empty<List<TextMessage>>()
        }
    }

    /**
     * Does nothing when toBeDeleted is empty. On failure the pending ids are cleared, and
     * reassigning items makes observers redraw the hidden messages before onFail runs.
     */
    fun confirmDeletion(onFail: () -> Unit) {
        debug { "confirmDeletion toBeDeleted=${toBeDeleted}" }
        if (toBeDeleted.isNotEmpty()) {
            val params = DeleteByIdsUseCase.DeleteByIdsParams(toBeDeleted)
            deleteUseCase
                .execute(params)
                .subscribe(CallStartErrorConsumer(this, params), IndexedHandlerAdapter({throwable ->
                    warn(DeletionFailedLog(throwable))
                    toBeDeleted = emptyList()
                    items.value = items.value
                    updateSelectedCount()
                    onFail()
                }, 8))
                .let(this::addDisposable)
        }
    }

    /**
     * Any earlier pending deletion is committed first, so a new selection never silently drops the
     * previous one.
     */
    fun deleteSelected(multiSelected: Boolean) {
        debug { "deleteSelected: multiSelected=$multiSelected" }
        confirmDeletion(NoOpCallback)
        // multiSelected picks the multi-select flag; otherwise the single-selection flag decides
        // which messages are taken.
        toBeDeleted = items.value.orEmpty()
            .filter { if (multiSelected) it.isMultiSelected else it.isSelected }
            .map { it.messageId }
        debug { "deleteSelected toBeDeleted=$toBeDeleted" }
        // Reassigning the same list notifies observers so rows in toBeDeleted can be hidden.
        items.value = items.value
        updateSelectedCount()
    }

    fun setMultiSelectMode(enabled: Boolean) {
        debug { "setMultiSelectMode: enabled=$enabled" }
        // Disabling is always allowed. Enabling only happens while selectionLocked is true, and
        // nothing changes if the mode is already as requested.
        if (selectionLocked || !enabled) {
            if (isMultiSelectMode() != enabled) {
                // clear selection
                items.value = items.value.orEmpty()
                    .map {
                        // Every row gets the new mode and loses both selection flags, so no
                        // selection carries over between modes.
                        when (it) {
                            is Text -> it.copy(isMultiSelect4 = enabled, isSelected4 = false, isMultiSelected4 = false)
                            is Image -> it.copy(isMultiSelect2 = enabled, isSelected2 = false, isMultiSelected2 = false)
                            is Status2 ->
                                it.copy(isMultiSelect3 = enabled, isSelected3 = false, isMultiSelected3 = false)
                        }
                    }
                updateSelectedCount()
                multiSelectMode.value = enabled
            }
        }
    }

    fun updateSelectedCount() {
        // Counts multi-selected rows not pending deletion; gives 0 when items has no value yet.
        selectedCount.value = items.value?.count { it.isMultiSelected && !toBeDeleted.contains(it.messageId) } ?: 0
    }

    fun isMultiSelectMode(): Boolean {
        // Safe only because multiSelectMode starts as false; a null value set later would throw
        // here.
        return multiSelectMode.value!!
    }

    override fun onCleared() {
        debug(OnClearedLog)
        // A deletion still pending when the screen closes is committed instead of being lost.
        confirmDeletion(DefaultFailureCallback)
        super.onCleared()
    }

    private object DefaultFailureCallback : () -> Unit {
        override fun invoke() {}
    }

    private object NoOpCallback : () -> Unit {
        override fun invoke() {}
    }

    private object OnClearedLog : () -> String {
        override fun invoke(): String {
            return "onCleared"
        }
    }
}
