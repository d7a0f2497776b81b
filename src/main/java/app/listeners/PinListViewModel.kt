/*
 * Turns the list of one pin mode (channels or users), the stored pin indices and a search query
 * into a stream of PinListState for the pin dialog. A repository listener is registered when
 * stateStream gets a subscriber and is unregistered by ActionRunnable when it terminates. Each
 * callback pushes a fresh list into a subject, which init throttles and combines into
 * stateSubject. enableSearch also writes to stateSubject directly.
 */
package app.listeners

import app.adapter.ListenerAdapter
import app.channel.ChannelListener
import app.channel.DownloadTask
import app.model2.Channel2
import app.model2.UserEntry
import app.di.AppComponentHolder
import app.diff2.BaseViewModel
import app.diff2.SchedulerProvider
import app.drawer2.DialogSwitchAdapter
import app.provider.UserListener
import app.provider.UserManager
import app.analytics.AutoTagLogger
import app.service.ActionHolder
import com.norvivex.flex.SettingsStore
import java.util.concurrent.TimeUnit
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

/**
 * Backs the pin list dialog: combines the items of the current pin mode,
 * the stored pin indices and the search query into [stateStream].
 */
internal class PinListViewModel(
    private val pinMode: PinMode,
    private val pinsRepository: DownloadTask,
    private val usersRepository: UserManager,
    private val pinStorage: SettingsStore,
    private val schedulers: SchedulerProvider,
) : BaseViewModel() {

    /**
     * Created on first read from the repository's queued list. Only CHANNELS mode reads it, from
     * init and PinsChangedListener, so in USERS mode it is never built.
     */
    private val pinsSubject: Lazy<BehaviorSubject<List<Channel2>>> = lazy {
        BehaviorSubject.createDefault(pinsRepository.queued)
    }

    private val usersSubject: Lazy<BehaviorSubject<List<UserEntry>>> = lazy {
        BehaviorSubject.createDefault(usersRepository.visibleUsers)
    }

    val searchQuery: BehaviorSubject<String> = BehaviorSubject.createDefault("")
    private val maxPinLength = usersRepository.currentUser.userId

    /**
     * Seeded from storage for the mode, keyed by maxPinLength. Init combines the subject held at
     * construction, so a later assignment to this var reaches savePinnedItems but not the combined
     * state.
     */
    var pinIndices: BehaviorSubject<List<Int>> = BehaviorSubject.createDefault(
        when (pinMode) {
            PinMode.CHANNELS -> pinStorage.loadChannelPinIndices(maxPinLength)
            PinMode.USERS -> pinStorage.loadUserPinIndices(maxPinLength)
        },
    )

    /**
     * Stays EMPTY until the first combined state arrives. Because throttleLast holds the first
     * list until its window closes, that can take up to about 300 ms.
     */
    val stateSubject: BehaviorSubject<PinListState> =
        BehaviorSubject.createDefault(PinListState.EMPTY)

    // The helper applies observeOn with a scheduler of the provider.
    val stateStream: Observable<PinListState> = com.mapbox.android.telemetry.MainThreadStreams.observeOnMainThread(
        schedulers,
        stateSubject
            .doOnSubscribe {
                // pinsListener is declared below; reading it inside this lambda defers the read to
                // subscription time.
                AppComponentHolder.registerObserver(pinsListener.value as ActionHolder)
            }
            .doOnTerminate(ActionRunnable(this, 0)),
        "observeOn(...)",
    )

    init {
        @Suppress("UNCHECKED_CAST")
        val items: Observable<Any> = when (pinMode) {
            // throttleLast emits only the latest list per 300 ms window, so five listener
            // callbacks within one window cause a single recombination.
            PinMode.CHANNELS -> Observable.combineLatest(
                pinsSubject.value.throttleLast(300, TimeUnit.MILLISECONDS),
                pinIndices,
                ListCombiner(ChannelPinItems(this) as (Any, Any) -> Any, 0),
            )
            PinMode.USERS -> Observable.combineLatest(
                usersSubject.value.throttleLast(300, TimeUnit.MILLISECONDS),
                pinIndices,
                PinDispatcher(UserPinItems(this), 0),
            )
        }
        // combineLatest needs a value from every source. Since searchQuery starts as an empty
        // string, each item list yields a state at once.
        @Suppress("UNCHECKED_CAST")
        Observable.combineLatest(items, searchQuery, StateCombiner(PinListStateFactory(this) as (Any, Any) -> Any, 0))
            .subscribeOn(schedulers.io2())
            .subscribe(DialogSwitchAdapter({ it: Any? -> stateSubject.onNext(it as PinListState) }, 1), ListenerAdapter(ThrowableReporter as (Any?) -> Any?, 2))
            .also { disposables.add(it) }
    }

    /**
     * The listener class matches pinMode, so callbacks only feed the subject that init combined.
     */
    val pinsListener: Lazy<Any> = lazy {
        when (pinMode) {
            PinMode.CHANNELS -> PinsChangedListener()
            PinMode.USERS -> UsersChangedListener()
        }
    }

    /**
     * Stores the pinned order of the current mode for the signed-in user, then runs [onSaved].
     */
    fun savePinnedItems(onSaved: () -> Unit) {
        // pinIndices starts with a default value, so a value is present here.
        val newPinned = pinIndices.value!!
        AutoTagLogger.i(SavePinnedItemsMessage(newPinned))
        when (pinMode) {
            PinMode.CHANNELS -> pinStorage.setChannelListPinned(maxPinLength, newPinned)
            PinMode.USERS -> pinStorage.setUserListPinned(maxPinLength, newPinned)
        }
        onSaved()
    }

    /** The search switch, as the pin dialog's search click turns it on. */
    fun setEnabledState(enabled: Boolean) = enableSearch(enabled)

    fun enableSearch(enabled: Boolean) {
        // stateSubject starts at EMPTY, so a current state exists. Only searchActive changes; the
        // rest of the state is kept.
        val state = stateSubject.value!!
        stateSubject.onNext(state.copy(searchActive = enabled))
    }

    /**
     * The dialog pushes true here when its search field opens; each value is passed to
     * [enableSearch].
     */
    val searchActive: PublishSubject<Boolean> = PublishSubject.create<Boolean>().also {
        // A PublishSubject replays nothing, so only values pushed after construction reach
        // enableSearch.
        disposables.add(it.subscribe(::enableSearch))
    }

    /**
     * Each callback ignores its argument and re-reads the whole queued list, leaving the throttle
     * to collapse bursts.
     */
    private inner class PinsChangedListener : ChannelListener {
        override fun onChannelAdded(channel: Channel2) =
            pinsSubjectOf(this@PinListViewModel).onNext(pinsRepository.queued)

        override fun onChannelRemoved(channel: Channel2) =
            pinsSubjectOf(this@PinListViewModel).onNext(pinsRepository.queued)

        override fun onChannelUpdated(channel: Channel2) =
            pinsSubjectOf(this@PinListViewModel).onNext(pinsRepository.queued)

        override fun reset() =
            pinsSubjectOf(this@PinListViewModel).onNext(pinsRepository.queued)

        override fun onListUpdated() =
            pinsSubjectOf(this@PinListViewModel).onNext(pinsRepository.queued)
    }

    private inner class UsersChangedListener : UserListener {
        override fun onListUpdated() =
            usersSubjectOf(this@PinListViewModel).onNext(usersRepository.visibleUsers)

        override fun onCurrentUserUpdate() =
            usersSubjectOf(this@PinListViewModel).onNext(usersRepository.visibleUsers)

        override fun onUserRemove(user: UserEntry) =
            usersSubjectOf(this@PinListViewModel).onNext(usersRepository.visibleUsers)

        override fun onUserAdd(user: UserEntry) =
            usersSubjectOf(this@PinListViewModel).onNext(usersRepository.visibleUsers)

        override fun onUserUpdate(user: UserEntry) =
            usersSubjectOf(this@PinListViewModel).onNext(usersRepository.visibleUsers)
    }

    companion object {
        private fun pinsSubjectOf(viewModel: PinListViewModel): BehaviorSubject<List<Channel2>> = viewModel.pinsSubject.value

        private fun usersSubjectOf(viewModel: PinListViewModel): BehaviorSubject<List<UserEntry>> = viewModel.usersSubject.value
    }
}
