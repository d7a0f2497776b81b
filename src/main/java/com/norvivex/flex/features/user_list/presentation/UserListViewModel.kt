/*
 * Backs the user list screen: the constructor wires Rx subjects so that user and channel
 * callbacks, sort preference changes, contact book and multi-check toggles and selections pass
 * through filters and thread hops into the UserListAdapter held as stateManager. UserEventListener
 * and GroupChangeListener turn store callbacks into GroupItem events on eventSubject, and
 * handleEvent applies each one as an update, a removal or a full reload. Lifecycle callbacks
 * register those listeners and bind the adapter to the profile status presenter while resumed.
 * onCleared disposes every subscription and drops the preference listener.
 */
package com.norvivex.flex.features.user_list.presentation

import app.analytics.AutoTagLogger
import app.analytics.SilentCrashHandler
import android.app.Application
import android.content.SharedPreferences
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import app.channel.ChannelListener
import clients.TtsControl
import com.norvivex.flex.AppSettings
import com.norvivex.flex.SettingsStore
import app.model2.Channel2 as Channel
import app.model2.UserEntry as User
import app.model2.isAcptvEnabled
import app.model2.isBrideVelAllowed
import app.model2.isPtvEnabled
import app.model2.isPtvnEnabled
import contactbook.ContactBookActions
import app.context.CallType
import app.context.FeatureHelper2
import app.di.AppComponentHolder
import app.domain.CompletableUseCase
import overlay.download.ListRefresher
import app.features.FeatureManager
import app.groups.ChannelItem
import app.groups.ChannelOption
import app.groups.GroupItem
import app.groups.ItemHolder
import app.groups.UserItem
import app.groups.UserOption
import app.userlist2.ActionFailureMessage
import app.userlist2.ApplySortTypeAction
import app.userlist2.BookAdapterModeToggleRef
import app.userlist2.BookFeatureObserver
import app.userlist2.CheckModeDebugMessage
import app.userlist2.EmptyTask
import app.userlist2.ErrorLogger
import app.userlist2.ExcludeTypeFilter
import app.userlist2.IsNotSelectedPredicate
import app.userlist2.MultiCheckModeToggleRef
import app.userlist2.LogToggleMultiCheckMode
import app.userlist2.LogThrowable
import app.userlist2.LogThrowable4
import app.userlist2.LogThrowable5
import app.userlist2.LogThrowable6
import app.userlist2.LogThrowable7
import app.userlist2.ObserveUserListFeature
import app.userlist2.ThrowableLogger22
import app.userlist2.ThrowableLogger3
import app.userlist2.ThrowableLogger4
import app.userlist2.PostBooleanValue
import app.userlist2.RefreshListState
import app.userlist2.ResolveUserRepository
import app.userlist2.SelectUserLambda
import app.userlist2.SelectionChangeHandler
import app.userlist2.SubtypeFilter
import app.userlist2.TextToSpeechHandler
import app.userlist2.ThrowableLogger
import app.userlist2.UserActionHandler
import app.userlist2.UserActionHandlerRef
import app.userlist2.UserActionLogMessage
import app.userlist2.UserListComponentFactory
import app.userlist2.UserListRepositoryLookup
import app.userlist2.UserListSearchLambda
import app.userlist2.UserSelectionFilter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import app.messages2.ConfigObservable
import settings.Settings.SortType
import app.profile.UserProfileFeature
import app.profile.UserProfileInteractor
import app.provider.UserListener
import app.provider.UserManager
import io.reactivex.schedulers.Schedulers
import app.userlist.UserListFeature
import app.userprofile2.ProfileStatusContract
import ui.users.UserListAdapter
import java.util.concurrent.TimeUnit
import org.koin.java.KoinJavaComponent

/**
 * configObservable and listRefresher are used only inside init: one feeds the allow_msg flag, and
 * the other runs a single refresh whose completion is ignored.
 */
class UserListViewModel(application: Application,configObservable: ConfigObservable,listRefresher: ListRefresher)
    :
    AndroidViewModel(application), LifecycleObserver,
    SharedPreferences.OnSharedPreferenceChangeListener {

    val repository: FeatureManager

    private val userListener: UserEventListener

    private val groupListener: GroupChangeListener

    private var callView: ProfileStatusContract? = null

    /**
     * Held as Lazy<Any>; the typed getters userManager, contacts and stateManager cast the value,
     * so a factory that yields another type fails with ClassCastException on first access, not
     * here.
     */
    val userManagerLazy: Lazy<Any>

    private val contactsLazy: Lazy<Any>

    internal val preferences: SettingsStore

    internal val isLoading: MutableLiveData<Boolean>

    internal val disposables: CompositeDisposable

    internal val stateManagerLazy: Lazy<Any>

    internal val callState: MutableLiveData<CallType>

    internal val selectionSubject: BehaviorSubject<ItemHolder>

    private val positionSubject: PublishSubject<Int>

    private val eventSubject: PublishSubject<GroupItem>

    private val displayModeSubject: BehaviorSubject<SortType>

    /**
     * Starts as (false, false); as a BehaviorSubject it hands each new subscriber the latest pair
     * at once.
     */
    val flagsSubject: BehaviorSubject<Pair<Boolean, Boolean>>

    private val refreshSubject: PublishSubject<Any?>

    /**
     * Set in init to the same object as selectionSubject, just as actions, filterItems and
     * positionItems alias actionSubject, filterSubject and positionSubject, so pushing through
     * either name reaches the same subscribers.
     */
    internal val selectionItems: BehaviorSubject<ItemHolder>

    internal val actionSubject: PublishSubject<Any?>

    /**
     * Derived from selectionItems through IsNotSelectedPredicate; a subscriber first gets the
     * subject's latest holder, and only if that holder passes the predicate.
     */
    internal val selectionStream: Observable<ItemHolder>

    private val positionItems: PublishSubject<Int>

    private val actions: PublishSubject<Any?>

    internal val filterSubject: PublishSubject<Any?>

    private val filterItems: PublishSubject<Any?>

    /**
     * handleEvent invokes this at the start of every event, before the event is applied, including
     * ChannelItem events that it then ignores.
     */
    var onChanged: (()-> Unit)? = null

    init {
        val component = AppComponentHolder.instance
        repository = component!!.getComponent(FeatureManager::class.java)
        userListener = UserEventListener()
        groupListener = GroupChangeListener()
        // Must be assigned before displayModeSubject, whose default reads currentUserId, which
        // resolves this lazy; preferences must likewise be set before that line.
        userManagerLazy = lazy(UserListRepositoryLookup)
        contactsLazy = lazy(ResolveUserRepository)
        preferences = KoinJavaComponent.get(SettingsStore::class.java)
        isLoading = MutableLiveData<Boolean>()
        disposables = CompositeDisposable()
        // The adapter is built on the first read of stateManager, not here, and receives this view
        // model.
        stateManagerLazy = lazy(UserListComponentFactory(application, this))
        callState = MutableLiveData<CallType>()
        refreshSubject = PublishSubject.create<Any?>()
        selectionSubject = BehaviorSubject.create<ItemHolder>()
        positionSubject = PublishSubject.create<Int>()
        eventSubject = PublishSubject.create<GroupItem>()
        actionSubject = PublishSubject.create<Any?>()
        filterSubject = PublishSubject.create<Any?>()
        displayModeSubject = BehaviorSubject.createDefault<SortType>(
            preferences.getUserListSortType(currentUserId)
        )
        val filterSettings = Pair(false, false)
        flagsSubject = BehaviorSubject.createDefault<Pair<Boolean, Boolean>>(filterSettings)
        selectionItems = selectionSubject
        selectionStream = selectionItems.filter(IsNotSelectedPredicate(this)::invoke)
        actions = actionSubject
        filterItems = filterSubject
        positionItems = positionSubject
        FeatureHelper2<ContactBookActions>(ContactBookActions::class.java).useFeature(BookFeatureObserver(this))
        FeatureHelper2<UserListFeature>(UserListFeature::class.java).useFeature(ObserveUserListFeature(this))
        val scheduler = Schedulers.computation()
        // Search items are handled on the computation scheduler and cast to String?; a non-String
        // item throws inside onNext, which RxJava routes to LogThrowable, and that ends this
        // subscription.
        val observeOn = refreshSubject.observeOn(scheduler)
        disposables += observeOn.subscribe(
                { UserListSearchLambda(this)(it as String?) }, LogThrowable::invoke)
        // Selection pipeline: holders that pass UserSelectionFilter move to the main thread, then
        // run the text-to-speech and selection-change handlers in that order before
        // SelectUserLambda gets them.
        val function = UserSelectionFilter(this)
        val filter = selectionItems.filter(function::invoke)
        val androidSchedulers = filter.observeOn(AndroidSchedulers.mainThread())
        val subscribeOn = androidSchedulers.doOnNext(
            TextToSpeechHandler(this)::invoke
        ).doOnNext(SelectionChangeHandler(this)::invoke)
        disposables += subscribeOn.subscribe(
                SelectUserLambda(this)::invoke, LogThrowable4::invoke)
        val filter1 = eventSubject.filter(ExcludeTypeFilter::invoke)
        // startWith puts one UserItem in front of the live events, so the handler gets it as soon
        // as the subscription is made, before any listener fires.
        val subscribeOn1 = filter1.startWith(UserItem()).subscribeOn(scheduler)
        val androidSchedulers1 = subscribeOn1.observeOn(AndroidSchedulers.mainThread())
        disposables += androidSchedulers1.subscribe(
            UserActionHandler(this)::invoke, LogThrowable5::invoke
        )
        val filter2 = eventSubject.filter(SubtypeFilter::invoke)
        // Only the last event in each 1000 ms window is passed on; for example, five SubtypeFilter
        // matches within one second reach UserActionHandlerRef once.
        val throttleLast = filter2.throttleLast(1000L, TimeUnit.MILLISECONDS)
        val subscribeOn2 = throttleLast.subscribeOn(scheduler)
        val androidSchedulers2 = subscribeOn2.observeOn(AndroidSchedulers.mainThread())
        disposables += androidSchedulers2.subscribe(
            UserActionHandlerRef(this)::invoke, ErrorLogger::invoke
        )
        // Items are cast to Boolean; any other type ends this subscription through
        // ThrowableLogger, and later toggles are then lost.
        disposables +=
            actions.subscribe(
                { BookAdapterModeToggleRef(this)(it as Boolean) }, ThrowableLogger::invoke
            )
        // Items are cast to CallType; a wrong type ends this subscription the same way.
        disposables +=
            filterItems.subscribe(
                { MultiCheckModeToggleRef(this)(it as CallType) }, LogThrowable6::invoke
            )
        // Because displayModeSubject is a BehaviorSubject, ApplySortTypeAction runs here at once
        // with the stored sort type, then again for each value that onSharedPreferenceChanged
        // pushes.
        disposables +=
            displayModeSubject.subscribe(
                ApplySortTypeAction(this)::invoke, LogThrowable7::invoke
            )
        // Paired with the unregister in onCleared; changes arrive in onSharedPreferenceChanged.
        preferences.getPreferences(AppComponentHolder.context).registerOnSharedPreferenceChangeListener(this)
        disposables +=
            configObservable.execute(ConfigObservable.ConfigParams("allow_msg"))
                .subscribe(
                    PostBooleanValue(this)::invoke, ThrowableLogger22::invoke
                )
        // Runs once per view model instance; EmptyTask ignores success and ThrowableLogger3 logs
        // any failure.
        val single = listRefresher.refresh(CompletableUseCase.NoParams())
        val observer = single.subscribe(EmptyTask(), ThrowableLogger3::invoke)
        disposables += observer
        // The pinned key is built once, here, from the currentUserId at construction time; a
        // change to any of the three keys calls RefreshListState on the main thread.
        disposables +=
            preferences.observePreferences(
                listOf(
                    "font_size",
                    "prefs_users_ids",
                    preferences.getUserListPinnedKey(currentUserId)
                )
            ).observeOn(AndroidSchedulers.mainThread()).subscribe(
                RefreshListState(this)::invoke, ThrowableLogger4::invoke
            )
    }

    /**
     * Reverses resumeDisplayingState: it unbinds whichever presenter callView holds (none if it is
     * null) and clears the temporary flag.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun pauseDisplayingState() {
        callView?.unbind(stateManager)
        userManager.setTemporary(false)
    }

    /**
     * Sets the temporary flag before refreshUsers; callView is replaced only when useFeature runs
     * the block, and pauseDisplayingState unbinds whatever value is stored. The adapter is
     * initialized again on every resume.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun resumeDisplayingState() {
        userManager.setTemporary(true)
        refreshUsers()
        FeatureHelper2<UserProfileFeature>(UserProfileFeature::class.java)
            .useFeature { profileFeature: UserProfileFeature ->
                this@UserListViewModel.callView =
                    (profileFeature.interactor as UserProfileInteractor).statusPresenter

                this@UserListViewModel.callView?.bind(this@UserListViewModel.stateManager)
            }
        stateManager.initialize()
    }

    /**
     * Paired with unsubscribeUserUpdates on ON_DESTROY, so user and channel callbacks reach
     * eventSubject only between those two events.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun subscribeUserUpdates() {
        AppComponentHolder.registerObserver(userListener)
        AppComponentHolder.registerObserver(groupListener)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun unsubscribeUserUpdates() {
        AppComponentHolder.unregisterObserver(userListener)
        AppComponentHolder.unregisterObserver(groupListener)
    }

    /**
     * Ends every Rx subscription made in init and removes the preference listener registered
     * there; the user and channel listeners are released only on ON_DESTROY.
     */
    protected override fun onCleared() {
        disposables.dispose()
        preferences.getPreferences(AppComponentHolder.context).unregisterOnSharedPreferenceChangeListener(this)
    }

    /**
     * Only the sort key of the current user counts; a null key or any other key is ignored, and a
     * match pushes the freshly read SortType so the subscription built in init applies it.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
        if (key == preferences.getUserListSortKey(currentUserId)) {
            displayModeSubject.onNext(preferences.getUserListSortType(currentUserId))
        }
    }

    /**
     * Resolves userManagerLazy on each read, so it reflects the manager's current user at call
     * time.
     */
    val currentUserId: Int
        get() = userManager.currentUser.userId

    /**
     * Reads the adapter's statusFilter, which toggleUserListMultiCheckMode sets.
     */
    val callType: CallType
        get() = stateManager.statusFilter

    /**
     * True when at least one online, non-service user not hidden from the current user allows the
     * given call type. NONE and BROADCAST_CALL always return true; any other unlisted type
     * throws.
     */
    fun hasAvailableUser(callType: CallType): Boolean {
        // The call type picks one flag up front, so the loop below tests only that flag for each
        // user.
        val property: (User) -> Boolean
        when (callType) {
            CallType.FDX_CALL -> property =
                { user -> user.ufdxEnabled }
            CallType.PTV_CALL -> property =
                { user -> user.isPtvEnabled }
            CallType.PTVM_CALL -> property =
                { user -> user.isAcptvEnabled }
            CallType.ADHOC_GROUP_CALL -> property =
                { user -> user.isBrideVelAllowed }
            CallType.NONE, CallType.BROADCAST_CALL -> return true
            CallType.VIDEO_STREAMS -> property =
                { user -> user.isPtvnEnabled }
            else -> throw NoWhenBranchMatchedException()
        }
        val currentUser = userManager.currentUser
        val users = userManager.users

        // Returns true at the first user that passes the filter and whose chosen flag holds; no
        // match, including an empty user list, gives false.
        for (elem in users) {
            // an online user that is hidden from the current user does not count
            if (!elem.serviceUser && elem.isOnline &&
                !(if (elem.isOnline) elem.channel == null || elem.channel!!.isVisibleTo(
                    currentUser
                ) else elem.viewMode == AppSettings.OfflineFilter.HIDE_OFFLINE_ALL) && property(
                    elem
                )
            ) return true
        }

        return false
    }

    val contacts: TtsControl
        get() = contactsLazy.value as TtsControl

    val stateManager: UserListAdapter
        get() = stateManagerLazy.value as UserListAdapter

    val userManager: UserManager
        get() = userManagerLazy.value as UserManager

    /**
     * Follows the contact book feature's enabled flag (BookFeatureObserver feeds it through
     * actionSubject): in book mode the list shows only users of the contact book; the list is
     * filtered anew either way.
     */
    fun toggleUserBookAdapterMode(inContactBook: Boolean) {
        val adapter = stateManager
        if (inContactBook) {
            val book = FeatureHelper2<ContactBookActions>(ContactBookActions::class.java)
            // The lambda looks up the feature on every call, so when getFeature or any step
            // returns null the user is filtered out; on false the previous extraFilter is kept and
            // only filterEnabled changes.
            adapter.extraFilter = { user -> book.getFeature()?.userBook?.entriesById?.get(user.userId) != null }
        }
        adapter.filterEnabled = inContactBook
        adapter.refreshFilter()
    }

    /**
     * Switches the list's multi-check mode to the chosen call type (NONE leaves it): the adapter
     * shows check boxes and keeps only the users able to take that call, and callState tells the
     * fragment (ResetCheckModeAction closes the action bar mode on NONE).
     */
    fun toggleUserListMultiCheckMode(checkMode: CallType) {
        AutoTagLogger.debug(LogToggleMultiCheckMode(checkMode))
        // statusFilter is set before refreshFilter and updateSelectionState, so both run against
        // the new mode.
        stateManager.statusFilter = checkMode
        stateManager.refreshFilter()
        stateManager.updateSelectionState()
        // postValue hands the value to the main thread later; when several are posted before
        // dispatch, observers see only the last one.
        callState.postValue(checkMode)
    }

    /**
     * Copies the store's users and keeps only those for which isReachableFrom(currentUser) is
     * false, the same split onUserUpdate uses to route reachable users to removal. For example,
     * users A (reachable) and B (not) leave the adapter with just [B].
     */
    fun refreshUsers() {
        val currentUser = userManager.currentUser
        val users = userManager.users.toMutableList()
        stateManager.setUsers(users.filter{ !it.isReachableFrom(currentUser)})
    }

    /**
     * Of these callbacks, only onChannelUpdated emits anything; the others are no-ops.
     */
    inner class GroupChangeListener : ChannelListener {

        override fun onChannelAdded(channel: Channel) {
        }

        override fun onChannelRemoved(channel: Channel) {
        }

        override fun onListUpdated() {
        }

        override fun onChannelUpdated(channel: Channel) {
            // UserItem makes handleEvent call refreshUsers, rebuilding the whole list.
            eventSubject.onNext(UserItem())
        }

        override fun reset() {
        }
    }

    inner class UserEventListener : UserListener {


        override fun onListUpdated() {
            // A list-wide change also becomes a full reload through UserItem.
            eventSubject.onNext(UserItem())
        }

        override fun onUserAdd(entry: User) {
            eventSubject.onNext(UserOption(entry))
        }

        /**
         * A reachable user becomes ChannelOption and is removed from the list; an unreachable one
         * becomes UserOption and is updated or shown.
         */
        override fun onUserUpdate(entry: User) {
            eventSubject.onNext(
                if (entry.isReachableFrom(userManager.currentUser)) ChannelOption(
                    entry
                ) else UserOption(
                    entry
                )
            )
        }

        override fun onCurrentUserUpdate() {
            eventSubject.onNext(UserOption(userManager.currentUser))
        }

        override fun onUserRemove(entry: User) {
            // Removal goes through the same ChannelOption path as a user that has become
            // reachable.
            eventSubject.onNext(ChannelOption(entry))
        }
    }

    companion object {

        /**
         * Applies one GroupItem to the model's adapter: UserOption updates a user, ChannelOption
         * removes one and UserItem reloads all of them. A selected user that is changed is pushed
         * again to selectionItems, and a removed one clears the selection with a null holder.
         */
        @JvmStatic
        fun handleEvent(
            model: UserListViewModel,
            event: GroupItem
        ) {
            AutoTagLogger.debug(UserActionLogMessage(event))
            model.onChanged?.invoke()
            try {
                // onChanged has already run for this event, although a ChannelItem changes
                // nothing.
                if (event is ChannelItem) return
                if (event is UserOption) {
                    val source: User? = event.source
                    if (source != null) {
                        if (model.userManager.currentUser == source) {
                            // Only when the updated user is the current user, the list is in FDX
                            // check mode and that user's state is 0 does callState get NONE; every
                            // other UserOption just updates the row.
                            if (model.callType == CallType.FDX_CALL) {
                                if (source.state == 0) {
                                    AutoTagLogger.debug(CheckModeDebugMessage(source))
                                    model.callState.postValue(CallType.NONE)
                                }
                            }
                        }

                        model.stateManager.updateUser(source)
                        if (model.stateManager.selectedUser == source) {
                            // Re-emitting sends the updated user through the selection pipeline,
                            // which is built in init.
                            model.selectionItems.onNext(ItemHolder(source))
                        }
                    }
                } else if (event is ChannelOption) {
                    val source: User? = event.source
                    if (source != null) {
                        model.stateManager.removeUser(source)
                        if (model.stateManager.selectedUser == source) {
                            // An empty holder tells selection subscribers that nothing is selected
                            // any more.
                            model.selectionItems.onNext(ItemHolder(null))
                        }
                    }
                } else if (event is UserItem) {
                    model.refreshUsers()
                }
            } catch (throwable: Exception) {
                AutoTagLogger.error(ActionFailureMessage(throwable))
                SilentCrashHandler(throwable)
            }
        }
    }

}
