/*
 * Holds the side panel's channel and user list state as Rx subjects for the tab, call filter,
 * selection, search text and raw lists. Init combines these subjects with the watched preferences
 * and the zone feature, and each combination is published as a State on stateSubject. Two
 * listeners refill the channel and user subjects from their repositories, but only while
 * stateObservable is subscribed. UI calls either change a subject or a setting and let the
 * combined pipeline rebuild the state, or hand work to the features from FeatureManager (item
 * actions, calls, zones, emergency).
 */
package app.channels.ui2

import com.norvivex.flex.novatek.R
import app.analytics.AutoTagLogger
import app.channel.ChannelListener
import app.channel.DownloadTask
import belvevo.BelveVoFeature
import app.dialog.DialogManager
import app.diff2.BaseViewModel
import app.diff2.SchedulerProvider
import app.di.AppComponentHolder
import app.features.FeatureManager
import app.model2.Channel2
import app.model2.UserEntry
import app.provider.UserListener
import app.provider.UserManager
import app.userlist2.EmptyTask
import app.util.StringResolver
import overlay.download.ListRefresher
import app.domain.CompletableUseCase
import app.context.CallType
import app.context.FeatureMenuItem
import com.norvivex.flex.SettingsStore
import io.reactivex.Observable
import channel.ZoneChannels
import io.reactivex.subjects.BehaviorSubject
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit
import android.content.Context
import androidx.fragment.app.FragmentManager
import app.context.FeatureHelper2
import app.context.ServiceFactory
import app.emergency3.EmergencyFeature
import com.norvivex.flex.app.main.view.SortTypeSelectDialog
import com.norvivex.flex.utils.beans.ChannelZone
import settings.Settings

class UserListViewModel2(
    val settings: SettingsStore,
    val context: StringResolver,
    listRefresher: ListRefresher,
    schedulers: SchedulerProvider
) : BaseViewModel() {

    /**
     * Each lookup needs AppComponentHolder.component to exist when the view model is built; the !!
     * throws NullPointerException otherwise.
     */
    val chatRepository = AppComponentHolder.component!!.getComponent(DownloadTask::class.java)
    private val dialogManager = AppComponentHolder.component!!.getComponent(DialogManager::class.java)
    private val eventBus = AppComponentHolder.component!!.getComponent(FeatureManager::class.java)
    val userManager = AppComponentHolder.component!!.getComponent(UserManager::class.java)
    /**
     * These two listeners only republish lists into channelsSubject and usersSubject; they are
     * registered and unregistered by stateObservable.
     */
    val actionsListener = ActionsListener()
    val usersListener = UsersListener()

    /**
     * Each subject starts with a default, so every combineLatest source has a value and the
     * value!! reads below cannot see null.
     */
    val channelsSubject = BehaviorSubject.createDefault<List<Channel2>>(emptyList())
    val usersSubject = BehaviorSubject.createDefault<List<UserEntry>>(emptyList())
    val tabSubject = BehaviorSubject.createDefault(Tab.GROUPS)
    val searchSubject = BehaviorSubject.createDefault("")
    val filterSubject = BehaviorSubject.createDefault(CallType.NONE)
    /**
     * Ids picked on the CONTACTS or ITCS tab; only onItemClick, onSelectAllClick and
     * clearSelection change it.
     */
    private val selectedIdsSubject = BehaviorSubject.createDefault<Set<Int>>(setOf())
    /**
     * Written both by the combined pipeline in init and by setLoading; a later pipeline emission
     * replaces a setLoading edit.
     */
    val stateSubject = BehaviorSubject.createDefault(State.DEFAULT)

    /**
     * Emits State.DEFAULT from startWith and then the subject's current value, so an early
     * subscriber sees DEFAULT twice. Subscribing registers both listeners; disposal or termination
     * unregisters them. Items are delivered on schedulers.io2().
     */
    val stateObservable: Observable<State> =
        stateSubject
            .startWith(State.DEFAULT)
            .doOnSubscribe {
                AppComponentHolder.register(usersListener)
                AppComponentHolder.register(actionsListener)
            }
            .doFinally {
                AppComponentHolder.unregister(usersListener)
                AppComponentHolder.unregister(actionsListener)
            }
            .observeOn(schedulers.io2())

    /**
     * Read once at construction; the sort preference keys below and onSortItemSelected use this
     * userId.
     */
    private val currentUser = userManager.currentUser

    /**
     * Emits Unit at once and again whenever observePreferences reports a change to one of these
     * keys, so a sort, font size or id list change re-runs CombineLatestMapper.
     */
    private val inputs: Observable<Unit> = settings
        .observePreferences(
            listOf(
                settings.getChannelListSortKey(currentUser.userId),
                settings.getUserListSortKey(currentUser.userId),
                "font_size",
                "prefs_channels_ids",
                "prefs_users_ids"
            )
        )
        .startWith(Unit)

    /**
     * Pattern is hours:minutes, then day.month.year, with English locale rules.
     */
    val dateFormat = SimpleDateFormat("HH:mm - dd.MM.yyyy", Locale.ENGLISH)

    init {
        // make search wait until the user is inactive and then search
        val debouncedSearchRef = searchSubject.debounce(300, TimeUnit.MILLISECONDS)
        // For a burst of list updates, only the last value of each 300 ms window passes, at the
        // window's end.
        val throttledChannels = channelsSubject.throttleLast(300, TimeUnit.MILLISECONDS)
        val throttledUsers = usersSubject.throttleLast(300, TimeUnit.MILLISECONDS)
        // The throttled list content is discarded; each tick reads userManager.visibleUsers
        // instead.
        val userEntryRef = throttledUsers.map { userManager.visibleUsers }

        // Each new BelveVoFeature value switches to that feature's ZonesEnabledQuery stream and
        // drops the previous one; false stands in until the first value, so combineLatest need not
        // wait.
        val zonesEnabledRef =
            eventBus.observeFeature(BelveVoFeature::class.java)
                .switchMap { ZonesEnabledQuery(it) as Observable<Boolean> }
                .startWith(false)

        // Same switching as above for the selected zone, seeded with ZoneChannels(null).
        val zoneChannelsRef =
            eventBus.observeFeature(BelveVoFeature::class.java)
                .switchMap { SelectedZoneQuery(it) as Observable<ZoneChannels> }
                .startWith(ZoneChannels(null))

        // Emits once all nine sources have a value, then on every change, with CombineLatestMapper
        // building each State. For example, typing "ab" then "abc" within 300 ms passes only
        // "abc", 300 ms after the last key. An error goes to ErrorReporter and ends the pipeline;
        // the subscription is kept in disposables.
        Observable.combineLatest(
            inputs, tabSubject, filterSubject, selectedIdsSubject,
            debouncedSearchRef, throttledChannels, userEntryRef,
            zonesEnabledRef, zoneChannelsRef,
            CombineLatestMapper(this, currentUser)::invoke
        )
            .subscribeOn(schedulers.computation2())
            .subscribe(stateSubject::onNext, ErrorReporter()::invoke)
            .let(disposables::add)

        // One list refresh is started per view model; completion runs EmptyTask.INSTANCE, and
        // failure goes to ErrorLogger.
        listRefresher.refresh(CompletableUseCase.NoParams()).subscribe(EmptyTask.INSTANCE, ErrorLogger()::invoke)
            .let(disposables::add)
    }

    /**
     * Resetting the filter to NONE also stops onItemClick from changing the selection until a
     * filter is set again.
     */
    fun clearSelection() {
        AutoTagLogger.verbose { "clearSelectedUsers" }
        selectedIdsSubject.onNext(setOf())
        filterSubject.onNext(CallType.NONE)
    }

    /**
     * The id is read as a channel task on GROUPS or as a user on the other tabs. Every feature's
     * nav entries for it are then concatenated, with a null feature adding none; for example,
     * features with 2 and 0 entries give 2 actions.
     */
    fun getActions(selectedId: Int): List<FeatureMenuItem> {
        AutoTagLogger.verbose { "getActions: selectedId=$selectedId" }

        val selectedItem = when (currentTab) {
            Tab.GROUPS -> chatRepository.getTask(selectedId)
            Tab.CONTACTS -> userManager.getUser(selectedId)
            Tab.ITCS -> userManager.getUser(selectedId)
        }
        return eventBus.getFeatures()
            .map { it?.getNavEntries(selectedItem) ?: emptyList() }
            .flatten()
    }

    /**
     * On GROUPS the id goes to chatRepository.setMaxRetries. On the user tabs the click toggles
     * the id, but only while the filter is not NONE; with {1,2} selected, clicking 2 gives {1} and
     * clicking 3 gives {1,2,3}.
     */
    fun onItemClick(id: Int) {
        AutoTagLogger.verbose { "onItemClick: id=$id" }

        when (currentTab) {
            Tab.GROUPS -> {
                chatRepository.setMaxRetries(id)
            }
            Tab.ITCS, Tab.CONTACTS -> {
                if (filterSubject.value != CallType.NONE) {
                    val selected = selectedIdsSubject.value!!
                    when {
                        selected.contains(id) -> selectedIdsSubject.onNext(selected - id)
                        else -> selectedIdsSubject.onNext(selected + id)
                    }
                }
            }
        }
    }

    /**
     * Never null, because tabSubject starts at GROUPS.
     */
    val currentTab get() = tabSubject.value!!

    fun selectTab(tab: Tab) {
        tabSubject.onNext(tab)
    }

    /**
     * Copies the latest state with searchActive changed and republishes it; other fields stay as
     * the pipeline last set them.
     */
    fun setLoading(loading: Boolean) {
        val state = stateSubject.value
        stateSubject.onNext(
            state!!.copy(
                searchActive = loading
            )
        )
    }

    /** The search flag of the state ([setLoading]), as the side panel's search click sets it. */
    var multiSelectMode: Boolean
        get() = stateSubject.value?.searchActive == true
        set(value) = setLoading(value)

    /** The string source under the name the side panel's listeners read it by. */
    val session: StringResolver get() = context

    /** Search opened: the state shows search as active. */
    fun openSearch() {
        AutoTagLogger.verbose(SearchClickLogMessage)
        setLoading(true)
    }

    /** Search closed: the state shows search as inactive. */
    fun closeSearch() {
        AutoTagLogger.verbose(SearchCloseLogMessage)
        setLoading(false)
    }

    /** A new search text; debounced in init before it filters the lists. */
    fun newSearchQueryObservable(query: String) {
        // A new SearchQueryChangedRef is built for each call.
        SearchQueryChangedRef(this).invoke(query)
    }

    /** Ends the selection (the cancel button). */
    fun unselectAll() {
        AutoTagLogger.verbose(CancelUserSelectionLog())
        clearSelection()
    }

    /** Selects every user the current tab lists. */
    fun onSelectAllClick() {
        AutoTagLogger.verbose(OnSelectAllLabel)
        // Ids come from the last published state, so they match the shown list; the selection is
        // replaced, not extended, and becomes empty on GROUPS.
        val state = stateSubject.value!!
        val ids = when (currentTab) {
            Tab.CONTACTS -> state.users.map { it.id }
            Tab.ITCS -> state.itcs.map { it.id }
            Tab.GROUPS -> emptyList()
        }
        selectedIdsSubject.onNext(ids.toSet())
    }

    /**
     * Starts the chosen call type with the selected users through the first feature that offers a
     * call for them (ServiceFactory), as the phone receiver list does.
     */
    fun startActiveTabCall() = doCall(AppComponentHolder.context)

    /** [startActiveTabCall] with the call attached to [context] (the side panel's call button passes the application context). */
    fun doCall(context: Context) {
        AutoTagLogger.verbose(CallClickLogger(this))
        // mapNotNull drops ids that getUser cannot resolve.
        val users = selectedIdsSubject.value!!.mapNotNull { userManager.getUser(it) }
        val callContext = CallContext(users, this)
        // Factories are asked in order and the rest are skipped after the first non-null service;
        // if none returns a service, nothing happens.
        eventBus.getFeatures()
            .filterIsInstance<ServiceFactory>()
            .firstNotNullOfOrNull { it.createService(callContext) }
            ?.attachContext(context)
    }

    /**
     * Looked up on every access; it is null without the BelveVoFeature, in which case the zone
     * calls below do nothing or return an empty list or null.
     */
    private val zonesPresenter get() = eventBus.getFeature(BelveVoFeature::class.java)?.presenter

    /** The zones the zone dialog lists. */
    fun getSelectedZones(): List<ChannelZone> {
        AutoTagLogger.verbose(ZoneDialogRequestLabel)
        return zonesPresenter?.zonesSubject?.value ?: emptyList()
    }

    /** The selected zone, or null when the channel list is not filtered by a zone. */
    val selectedZones: ChannelZone? get() = zonesPresenter?.selectedZone

    fun selectZone(zone: ChannelZone?) {
        zonesPresenter?.selectZone(zone)
    }

    /** Removing the selected zone drops the zone filter. */
    fun deleteZone(zone: ChannelZone?) {
        // Any other zone leaves the selection alone; two nulls are equal, so deleteZone(null) with
        // no zone selected still calls selectZone(null).
        if (zone == selectedZones) selectZone(null)
    }

    /** The sort orders the sort menu offers (those SortTypeSelectDialog offers). */
    fun getSortMenuList(): List<Settings.SortType> {
        AutoTagLogger.verbose(OpenSortTypeLabel)
        // One entry per button id, so a sort type mapped to two buttons appears twice.
        return SortTypeSelectDialog.sortTypeByButtonId.values.toList()
    }

    /** Stores the order for the list of the current tab; the settings watch rebuilds the state. */
    fun onSortItemSelected(sortType: Settings.SortType) {
        // CONTACTS and ITCS share one user-list sort setting; the inputs watch on these keys then
        // rebuilds the state.
        when (currentTab) {
            Tab.GROUPS -> settings.setChannelListSortType(currentUser.userId, sortType)
            Tab.CONTACTS, Tab.ITCS -> settings.setUserListSortType(currentUser.userId, sortType)
        }
    }

    /** Whether the emergency button's long press (the emergency channel list) is offered. */
    val isPanicAvailable: Boolean
        get() = eventBus.isFeatureEnabled(EmergencyFeature::class.java)

    /** The emergency button: raises an emergency behind its cancel dialog. */
    fun showAlertActions(fragmentManager: FragmentManager) {
        AutoTagLogger.verbose(EmergencyClickLog())
        FeatureHelper2(EmergencyFeature::class.java).useFeature { it.showEmergencyWithCancelDialog() }
    }

    /** The emergency button's long press: the emergency channels to join. */
    fun onPanicClick(fragment: TabletSideFragment) {
        // Reuses the long-click handler, passing no view.
        EmergencyLongClickListener(fragment).onLongClick(null)
    }

    /**
     * Every channel event republishes the whole list from chatRepository.getQueued(); the event's
     * channel argument is not read, and init's throttleLast merges bursts of events.
     */
    inner class ActionsListener : ChannelListener {

        override fun onChannelUpdated(channel: Channel2) {
            channelsSubject.onNext(chatRepository.getQueued())
        }

        override fun onListUpdated() {
            channelsSubject.onNext(chatRepository.getQueued())
        }

        override fun onChannelAdded(channel: Channel2) {
            channelsSubject.onNext(chatRepository.getQueued())
        }

        override fun onChannelRemoved(channel: Channel2) {
            channelsSubject.onNext(chatRepository.getQueued())
        }

        override fun reset() {
            channelsSubject.onNext(chatRepository.getQueued())
        }
    }

    /**
     * Every user event republishes userManager.users, but init swaps that list for visibleUsers,
     * so only the timing of the signal matters.
     */
    inner class UsersListener : UserListener {

        override fun onCurrentUserUpdate() {
            usersSubject.onNext(userManager.users)
        }

        override fun onListUpdated() {
            usersSubject.onNext(userManager.users)
        }

        override fun onUserUpdate(user: UserEntry) {
            usersSubject.onNext(userManager.users)
        }

        override fun onUserAdd(user: UserEntry) {
            usersSubject.onNext(userManager.users)
        }

        override fun onUserRemove(user: UserEntry) {
            usersSubject.onNext(userManager.users)
        }
    }
}
