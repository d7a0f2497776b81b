/*
 * Merges users, channels, selections, statuses, search text, a sort preference and a timer into
 * one receiver-selection state. Every input feeds a single combineLatest in init, whose combiner
 * filters and sorts users and channels, formats distances and pushes the result into stateSubject.
 * Subscribing to stateObservable registers the listeners and starts the distance timer, and
 * termination or disposal removes them. The listeners push fresh user and channel snapshots into
 * subjects that are throttled to 300 ms before they reach the combine.
 */
package app.receivers.select

import app.alert.AlertService
import app.alert.CommunicationPresetType
import app.analytics.AutoTagLogger
import app.analytics.SilentCrashHandler
import app.channel.ChannelListener as ChannelChangeListener
import app.channel.DownloadTask
import app.context.FeatureHelper2
import app.di.AppComponentHolder
import app.diff2.BaseViewModel
import app.diff2.SchedulerProvider
import app.domain.CompletableUseCase
import app.domain.ObservableUseCase
import app.fileio.UserNameProvider
import app.model2.Channel2
import app.model2.UserEntry
import app.profile.UserProfileFeature
import app.provider.UserListener as UserChangeListener
import app.provider.UserManager
import app.ui.presets.PresetTitleGenerator
import app.userprofile.model.UserListStatusHolder
import com.norvivex.flex.common.views.AvatarStatus as PresenceState
import com.norvivex.flex.novatek.R
import app.accordion.AccordionSelectorItem as GroupItem
import overlay.download.ListRefresher
import settings.Settings
import shortlist.ShortlistSource
import java.util.Locale
import java.util.concurrent.TimeUnit
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.rxkotlin.plusAssign

class UserListViewModel2(
    val type: CommunicationPresetType,
    val sortOrder: Int,
    private val channelManager: DownloadTask,
    private val userManager: UserManager,
    private val preferences: Settings,
    val locationProvider: PresetTitleGenerator,
    val settingsStore: UserNameProvider,
    listRefresher: ListRefresher,
    shortlistSource: ShortlistSource,
    val userStore: AlertService,
    val schedulers: SchedulerProvider
) : BaseViewModel() {

    internal val userListener = UserListener()

    internal val channelListener = ChannelListener()

    /**
     * The default "" lets the combine produce a state before anything is typed.
     */
    val searchQuerySubject: BehaviorSubject<String> = BehaviorSubject.createDefault("")

    /**
     * This subject has no initial value, so usersFlow prepends userManager.users to give
     * combineLatest its first item.
     */
    private val usersSubject: PublishSubject<List<UserEntry>> = PublishSubject.create()

    private val channelsSubject: PublishSubject<List<Channel2>> = PublishSubject.create()

    /**
     * An empty default keeps hasSelection false until something is picked.
     */
    val selectedUserIds: BehaviorSubject<Set<Int>> = BehaviorSubject.createDefault(emptySet())

    val selectedChannelIds: BehaviorSubject<Set<Int>> = BehaviorSubject.createDefault(emptySet())

    /**
     * Fed by a one-shot timer, and every emission reruns the combiner, which schedules the next
     * timer, giving a 5 s loop while a distance sort is active.
     */
    private val periodicSubject: PublishSubject<Long> = PublishSubject.create()

    /** The swipe-refresh trigger (SwipeRefreshListener): one more emission reruns the combine. */
    internal val refreshTrigger: PublishSubject<Long>
        get() = periodicSubject

    /**
     * Matched to users by userId, and while it is empty every avatar shows presence only.
     */
    val userStatusesSubject: BehaviorSubject<List<UserListStatusHolder>> = BehaviorSubject.createDefault(emptyList())

    /**
     * The combiner copies the current value, so fields it never sets, such as searchViewActive
     * from setLoading, are preserved.
     */
    val stateSubject: BehaviorSubject<SelectMultipleReceiversState> = BehaviorSubject.createDefault(SelectMultipleReceiversState.EMPTY)


    // Listeners and the distance timer live only while the state is observed
    val stateObservable: Observable<SelectMultipleReceiversState> = stateSubject
        .doOnSubscribe {
            // The sort type is read once here to start the timer, and the combiner reschedules it
            // afterwards.
            scheduleDistanceRefresh(preferences.getReceiversListSortType(userManager.currentUser.userId))
            FeatureHelper2(UserProfileFeature::class.java).useFeature(ProfileSubscriptionHandler(this@UserListViewModel2))
            AppComponentHolder.addListener(userListener)
            AppComponentHolder.addListener(channelListener)
        }
        .doFinally {
            // Clearing the timer stops the periodic refreshes once nothing observes the state.
            timerDisposables.clear()
            AppComponentHolder.removeListener(userListener)
            AppComponentHolder.removeListener(channelListener)
        }
        .observeOn(schedulers.mainThread())

    val selectedChannelIds2: List<Int>
        get() = selectedChannelIds.value!!.toList()

    val selectedUserIds2: List<Int>
        get() = selectedUserIds.value!!.toList()

    var disposable: Disposable? = null

    internal val timerDisposables = CompositeDisposable()

    private fun scheduleDistanceRefresh(sortType: Settings.SortType) {
        // Clearing first keeps at most one pending timer. For DISTANCE_ASC or DISTANCE_DESC, 0L is
        // emitted after 5000 ms, and for any other sort no new timer is scheduled, so the loop
        // stops.
        timerDisposables.clear()
        if (listOf(
                Settings.SortType.DISTANCE_ASC, Settings.SortType.DISTANCE_DESC
            ).contains(sortType)
        ) {
            timerDisposables.plusAssign(
                Observable.timer(PERIODIC_TIMER_MS, TimeUnit.MILLISECONDS).subscribe(
                    periodicSubject::onNext,
                    { SilentCrashHandler(it) }
                )
            )
        }
    }

    fun setLoading(loading: Boolean) {
        stateSubject.onNext(stateSubject.value!!.copy(searchViewActive = loading))
    }

    init {
        // startWith(Unit) gives combineLatest its first value, after which this re-emits when the
        // sort preference key changes; the key is computed for the user present at construction.
        val settingsTrigger = preferences.observePreferences(listOf(preferences.getReceiversListSortKey(userManager.currentUser.userId)))
            .startWith(Unit)
        val periodicTrigger = periodicSubject.startWith(0L)
        // A burst of listener callbacks within 300 ms produces a single emission carrying the
        // latest snapshot.
        val usersFlow = usersSubject.throttleLast(THROTTLE_TIMEOUT_MS, TimeUnit.MILLISECONDS).startWith(userManager.users)
        val channelsFlow = channelsSubject.throttleLast(THROTTLE_TIMEOUT_MS, TimeUnit.MILLISECONDS).startWith(channelManager.queued)
        // Emits only after 300 ms without a new query, so even the initial "" reaches the combine
        // about 300 ms late.
        val searchQueryFlow = searchQuerySubject.debounce(THROTTLE_TIMEOUT_MS, TimeUnit.MILLISECONDS)
        // combineLatest emits nothing until this source, like every other source, has emitted at
        // least once.
        val shortlistEnabledFlow = shortlistSource.execute(ObservableUseCase.NoParams())
        val stateObservable = Observable.combineLatest<Unit, Long, Set<Int>, Set<Int>, List<UserEntry>, List<Channel2>, List<UserListStatusHolder>, String, Boolean, SelectMultipleReceiversState>(
            settingsTrigger, periodicTrigger, selectedUserIds, selectedChannelIds, usersFlow, channelsFlow, userStatusesSubject, searchQueryFlow, shortlistEnabledFlow,
            { _: Unit, periodic: Long, selectedUsersIds: Set<Int>, selectedChannelsIds: Set<Int>, users: List<UserEntry>, channels: List<Channel2>, userStatuses: List<UserListStatusHolder>, searchQuery: String, editingEnabled: Boolean ->
                AutoTagLogger.verbose {
                    "combineLatest: searchQuery=$searchQuery, editingEnabled=$editingEnabled, users=${users.size}, channels=${channels.size}, periodic=$periodic"
                }
                val state = stateSubject.value!!
                val sortType = preferences.getReceiversListSortType(userManager.currentUser.userId)
                scheduleDistanceRefresh(sortType)
                // Users come from userManager.visibleUsers, so the users parameter only triggers a
                // recompute and is logged.
                val sortedUsers = userManager.visibleUsers.sortedWith(userManager.getUserComparator(sortType))
                val sortedChannels = channels.sortedWith(channelManager.getChannelComparator(sortType))
                val currentUser = userManager.currentUser
                // Matching ignores case across name, id, number and channel name, so the query
                // "12" matches userId 1203 or number 512.
                val userItems = sortedUsers.mapNotNull { user ->
                    val matches = searchQuery.isBlank() ||
                        user.name.contains(searchQuery, true) ||
                        user.userId.toString().contains(searchQuery, true) ||
                        user.number.toString().contains(searchQuery, true) ||
                        user.channel?.name?.contains(searchQuery, true) == true
                    if (matches) {
                        val distance = currentUser.distanceTo(user)
                        // A NaN distance gives an empty distance label.
                        val distanceText = if (distance.isNaN()) {
                            ""
                        } else {
                            // Distances below 10000 m are shown in metres and larger ones in
                            // kilometres: 9876.4 gives "9,876 m", and 15250 gives "15.25 km".
                            val formatted = if (distance < 10000.0) {
                                String.format(Locale.US, "%,.0f m", distance)
                            } else {
                                String.format(Locale.US, "%,.2f km", distance / 1000)
                            }
                            // Locale.US fixes the comma as the grouping mark, which is then turned
                            // into a space, so "9,876 m" becomes "9 876 m".
                            formatted.replace(",", " ")
                        }
                        val name = user.name
                        val selected = selectedUsersIds.contains(user.userId)
                        // Takes the first matching status. Without one, the avatar carries only
                        // online or offline presence.
                        val status = userStatuses.firstOrNull { it.userId == user.userId }
                        val presence = if (user.online) PresenceState.Online else PresenceState.Offline
                        val statusInfo = if (status == null) {
                            GroupItem.AvatarHolder(status = presence)
                        } else {
                            GroupItem.AvatarHolder(status.backgroundColor, status.textColor, status.avatarBase64, presence)
                        }
                        GroupItem(
                            user.userId, name!!, selected, distanceText, statusInfo,
                            R.drawable.ic_distance, R.color.green_3, R.color.gray_6
                        )
                    } else {
                        null
                    }
                }
                // Channels match only on name or id.
                val channelItems = sortedChannels.mapNotNull { channel ->
                    if (searchQuery.isBlank() ||
                        channel.name.contains(searchQuery, true) ||
                        channel.id.toString().contains(searchQuery, true)
                    ) {
                        GroupItem(channel.id, channel.name, selectedChannelsIds.contains(channel.id))
                    } else {
                        null
                    }
                }
                // hasSelection looks only at the filtered items, so a selected user hidden by the
                // search does not count. sortActive is true for every sort except INDEX_ASC.
                state.copy(
                    searchQuery = searchQuery,
                    hasSelection = channelItems.any(GroupItem::selected) || userItems.any(GroupItem::selected),
                    editingEnabled = editingEnabled,
                    sortActive = sortType != Settings.SortType.INDEX_ASC,
                    groups = channelItems,
                    users = userItems
                )
            }
        ).subscribeOn(schedulers.io2())
        // An error reaches SilentCrashHandler and ends this subscription, after which no further
        // states are produced.
        disposables.add(stateObservable.subscribe(stateSubject::onNext, { SilentCrashHandler(it) }))
        // A single refresh is started at construction, and its result is ignored.
        disposables.add(listRefresher.refresh(CompletableUseCase.NoParams()).subscribe())
    }

    /**
     * Every callback pushes the whole queued list, whichever channel changed.
     */
    inner class ChannelListener : ChannelChangeListener {

        override fun onChannelAdded(channel: Channel2) {
            channelsSubject.onNext(channelManager.queued)
        }

        override fun onChannelRemoved(channel: Channel2) {
            channelsSubject.onNext(channelManager.queued)
        }

        override fun onChannelUpdated(channel: Channel2) {
            channelsSubject.onNext(channelManager.queued)
        }

        override fun reset() {
            channelsSubject.onNext(channelManager.queued)
        }

        override fun onListUpdated() {
            channelsSubject.onNext(channelManager.queued)
        }
    }

    /**
     * Every callback pushes the whole user list, and throttling merges bursts into a single
     * update.
     */
    inner class UserListener : UserChangeListener {

        override fun onCurrentUserUpdate() {
            usersSubject.onNext(userManager.users)
        }

        override fun onListUpdated() {
            usersSubject.onNext(userManager.users)
        }

        override fun onUserAdd(user: UserEntry) {
            usersSubject.onNext(userManager.users)
        }

        override fun onUserRemove(user: UserEntry) {
            usersSubject.onNext(userManager.users)
        }

        override fun onUserUpdate(user: UserEntry) {
            usersSubject.onNext(userManager.users)
        }
    }

    companion object {
        /**
         * Interval between distance-sort refreshes.
         */
        const val PERIODIC_TIMER_MS = 5_000L

        /**
         * Window used both to throttle list updates and to debounce the search query.
         */
        const val THROTTLE_TIMEOUT_MS = 300L
    }
}
