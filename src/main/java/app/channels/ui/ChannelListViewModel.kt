/*
 * Builds the channel list screen's state as a stream of ChannelListState held in stateSubject.
 * Init takes its collaborators from AppComponentHolder and joins eight inputs with combineLatest:
 * watched preferences, connection states, the debounced search text, throttled channel and user
 * lists, and chat and zone feature flags. ChannelsCombiner turns each combination into a function,
 * which OnNextFunctionRef applies to the current state. selectChannel and setSearchActive change
 * the same state by copy, and the two listeners feed the list subjects. Subscribing to
 * stateObservable seeds those lists and registers the listeners through OnSubscribeAction.
 */
package app.channels.ui

import app.analytics.AutoTagLogger
import io.reactivex.android.schedulers.AndroidSchedulers
import app.channel.ChannelListener
import app.channel.DownloadTask
import channel.ZoneChannels
import belvevo.BelveVoFeature
import app.chat2.ChatFeature
import connection.ConnectionApi
import app.di.AppComponentHolder
import app.dialog.DialogManager
import app.diff2.BaseViewModel
import app.emergency.EmergencyController
import app.features.FeatureManager
import app.provider.UserListener
import app.provider.UserManager
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import com.norvivex.flex.SettingsStore
import io.reactivex.subjects.BehaviorSubject
import app.util.StringResolver
import app.model2.Channel2
import app.model2.UserEntry
import java.util.concurrent.TimeUnit

class ChannelListViewModel(
    val repository: SettingsStore,
    val preferences: EmergencyController,
    val dataSource: StringResolver
) : BaseViewModel() {

    /**
     * These three collaborators are fetched from the app component in init; component!! requires
     * AppComponentHolder to be set up before construction.
     */
    val downloadTask: DownloadTask
    val dialogManager: DialogManager
    val userManager: UserManager

    /**
     * Each listener ignores which item changed and republishes the whole current list on every
     * event.
     */
    val channelListener: ChannelEventListener
    val userListener: UserEventListener
    /**
     * Holds the latest downloadTask.queued list; the combination samples it through a 300 ms
     * throttleLast.
     */
    val channelList: BehaviorSubject<List<Channel2>>
    /**
     * Only a change trigger: the combined stream discards its value and reads
     * userManager.visibleUsers instead.
     */
    val userList: BehaviorSubject<List<UserEntry>>
    val searchQuerySubject: BehaviorSubject<String>
    /**
     * Seeded with EMPTY, so value is non-null for the value!! reads in selectChannel,
     * setSearchActive and OnNextFunctionRef.
     */
    val stateSubject: BehaviorSubject<ChannelListState>

    val stateObservable: Observable<ChannelListState>

    init {
        val component = AppComponentHolder.component!!
        downloadTask = component.getComponent(DownloadTask::class.java)
        dialogManager = component.getComponent(DialogManager::class.java)
        userManager = component.getComponent(UserManager::class.java)
        val connectionApi = component.getComponent(ConnectionApi::class.java)
        val featureManager = component.getComponent(FeatureManager::class.java)
        channelListener = ChannelEventListener()
        userListener = UserEventListener()
        channelList = BehaviorSubject.createDefault(emptyList())
        userList = BehaviorSubject.createDefault(emptyList())
        searchQuerySubject = BehaviorSubject.createDefault("")
        val initialState = ChannelListState.EMPTY
        stateSubject = BehaviorSubject.createDefault(initialState)
        // Because the BehaviorSubject also replays its current value, every subscriber first gets
        // EMPTY and then the subject's current state.
        val stateObs = stateSubject.startWith(initialState)
        val onSubscribeAction = OnSubscribeAction(this)
        // doOnSubscribe runs OnSubscribeAction on every subscription, doFinally runs
        // SwitchRunnable(this, 0) when a subscription ends or is disposed, and values are
        // delivered on the main thread.
        val stateWithLog = stateObs
            .doOnSubscribe { onSubscribeAction(it) }
            .doFinally(SwitchRunnable(this, 0))
            .observeOn(AndroidSchedulers.mainThread())
        stateObservable = stateWithLog
        // The current user is read once, so the preference keys and ChannelsCombiner stay bound to
        // this user id for the view model's lifetime.
        val currentUser = userManager.currentUser
        // Three keys depend on the user id and two are fixed; a change to any of them makes
        // observePreferences emit.
        val settingKeys = listOf(repository.getChannelListSortKey(currentUser.userId), repository.getChannelListPinnedKey(currentUser.userId), repository.getChannelColorsKey(currentUser.userId), "channeldigkb", "font_size")
        // startWith(Unit) gives combineLatest a preference value before any preference changes.
        val channelSettingsObs = repository.observePreferences(settingKeys).startWith(Unit)
        // This input has no startWith, so no combined state is produced until observeStates emits
        // at least once.
        val connectionStateObs = connectionApi.observeStates().map { ConnectionLostPredicate(it) }
        // Typing "a", "ab" and "abc" 100 ms apart yields only "abc", 300 ms after the last key;
        // the initial empty query also arrives 300 ms late.
        val searchThrottled = searchQuerySubject.debounce(300, TimeUnit.MILLISECONDS)
        // throttleLast emits only the newest list at the end of each 300 ms window, so a burst of
        // channel events causes one recombination.
        val channelsThrottled = channelList.throttleLast(300, TimeUnit.MILLISECONDS)
        val userListObs = userList.throttleLast(300, TimeUnit.MILLISECONDS)
            .map { userManager.visibleUsers }
        // The startWith defaults (false, false, ZoneChannels(null)) keep combineLatest from
        // waiting on features that have not reported yet.
        val chatAvailable = featureManager.observeFeature(ChatFeature::class.java).map { ChannelFieldSelector(it) }.startWith(false)
        val zonesAvailable = featureManager.observeFeature(BelveVoFeature::class.java).switchMap { ZonesFeatureLookup(it) }.startWith(false)
        val activeZoneChannels = featureManager.observeFeature(BelveVoFeature::class.java).switchMap { ZonesSelector(it) }.startWith(ZoneChannels(null))
        // combineLatest emits once every input has produced a value and then again on any change,
        // each time with the latest of all eight; the combining runs on the computation scheduler.
        val allDataStream = Observable.combineLatest(
            channelSettingsObs,
            connectionStateObs,
            searchThrottled,
            channelsThrottled,
            userListObs,
            chatAvailable,
            zonesAvailable,
            activeZoneChannels,
            ChannelsCombiner(this, currentUser)::invoke
        ).subscribeOn(Schedulers.computation())
            // Applied on the main thread, where selectChannel and setSearchActive change the state too.
            .observeOn(AndroidSchedulers.mainThread())
        // An error reaches ThrowableLogger and ends this subscription; after that only
        // selectChannel and setSearchActive change the state.
        disposables.add(allDataStream.subscribe(OnNextFunctionRef(stateSubject)::invoke, ThrowableLogger::invoke))
    }

    fun selectChannel(channelId: Int) {
        AutoTagLogger.verbose(ChannelSelectLog(channelId))
        val currentState = stateSubject.value
        // Later combined updates are applied to the subject's current value, so this selection is
        // kept unless a combiner function replaces it.
        stateSubject.onNext(currentState!!.copy(selectedChannelId = channelId))
    }

    /** A new search text; the list follows it after the 300 ms debounce. */
    fun onSearchQueryChanged(query: String) {
        searchQuerySubject.onNext(query)
    }

    fun setSearchActive(active: Boolean) {
        val currentState = stateSubject.value
        stateSubject.onNext(currentState!!.copy(searchActive = active))
    }

    /**
     * Builds the message only when invoked; channelId 7 gives "onChannelSelect: channelId=7".
     */
    class ChannelSelectLog(val channelId: Int) : Function0<Any> {
        override fun invoke(): Any {
            return "onChannelSelect: channelId=$channelId"
        }
    }

    inner class ChannelEventListener : ChannelListener {
        override fun onChannelAdded(channel: Channel2) {
            channelList.onNext(downloadTask.queued)
        }
        override fun onChannelUpdated(channel: Channel2) {
            channelList.onNext(downloadTask.queued)
        }
        override fun onChannelRemoved(channel: Channel2) {
            channelList.onNext(downloadTask.queued)
        }
        override fun onListUpdated() {
            channelList.onNext(downloadTask.queued)
        }
        override fun reset() {
            channelList.onNext(downloadTask.queued)
        }
    }

    inner class UserEventListener : UserListener {
        override fun onUserAdd(user: UserEntry) {
            userList.onNext(userManager.users)
        }
        override fun onUserUpdate(user: UserEntry) {
            userList.onNext(userManager.users)
        }
        override fun onUserRemove(user: UserEntry) {
            userList.onNext(userManager.users)
        }
        override fun onCurrentUserUpdate() {
            userList.onNext(userManager.users)
        }
        override fun onListUpdated() {
            userList.onNext(userManager.users)
        }
    }
}
