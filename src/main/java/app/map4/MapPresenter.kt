package app.map4

import android.location.Location
import android.os.Bundle
import app.analytics.AutoTagLogger
import app.di.AppComponentHolder
import app.emergency2.EmergencyGateway
import app.model2.UserEntry
import app.model2.isForbiddenToSendGps
import app.model2.isSlAllowed
import app.provider.UserListener
import app.provider.UserManager
import app.context.CallType
import calls.CallProvider
import org.koin.core.context.GlobalContext
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import map.fragment.MapFragment
import map.fragment.MapView2

/**
 * Presenter of the map screen: which users are shown with their last positions, the user the
 * map is centered on, navigation (following) mode and the multi-selection. The view attached
 * with [attachView] runs the actions posted on [eventSubject]; while no view is attached they
 * are dropped.
 */
class MapPresenter(val gatewayHelper: EmergencyGateway) : UserListener {

    val userManager: UserManager
        get() = AppComponentHolder.getModule(UserManager::class.java)

    /** Actions for the attached view. */
    val eventSubject: PublishSubject<(MapView2) -> Unit> = PublishSubject.create()

    /** True once the map has something to show (a location or a route). */
    val readySubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    var viewAttached = false
        private set

    /** The user the map is centered on. */
    var user: UserEntry? = null
    var currentLocation: Location? = null
    var navigationMode = false
        private set

    var multiSelect = false
        private set
    val selectedIds = LinkedHashSet<Int>()

    /** The call type the selection call starts; null until one is chosen. */
    var callType: CallType? = null

    /** Told when a call for the selection has started. */
    var callListener: CallListener? = null

    /** Listener of [callListener]. */
    interface CallListener {
        fun onCallStarted()
    }

    val selectedUserIds: Set<Int>
        get() = selectedIds

    /** The store the selected ids are looked up in: the presenter's own [findUser]. */
    fun userStore(): MapPresenter = this

    /** A selected user is called only when online and not the signed-in user. */
    fun canCall(user: UserEntry, type: CallType): Boolean =
        type != CallType.NONE && user.isOnline && user.userId != userManager.currentUser.userId

    fun callManager(): MapPresenter = this

    /** The call modules registered with Koin that start calls for a selection. */
    fun modules(): List<CallProvider> = GlobalContext.get().getAll<CallProvider>()

    /**
     * The extras of an intent that opened the map (a notification's user, say): the map centers on
     * that user when the user has a position; other extras are left to the screen's arguments.
     */
    fun handleIntentBundle(bundle: Bundle) {
        if (!bundle.containsKey(MapFragment.ARG_USER_ID)) return
        val selected = findUser(bundle.getInt(MapFragment.ARG_USER_ID)) ?: return
        val location = selected.location ?: return
        showUser(selected, location)
    }

    /** Keeps a request the map screen started, so it ends with the presenter. */
    fun setDisposer(disposable: Disposable) {
        disposables.add(disposable)
    }

    /** Ends the multi-selection. */
    fun clearSelection() {
        multiSelect = false
        selectedIds.clear()
        eventSubject.onNext { it.clearSelection() }
    }

    private val disposables = CompositeDisposable()

    fun attachView(view: MapView2) {
        AutoTagLogger.debug { "attachView" }
        viewAttached = true
        disposables.add(eventSubject.observeOn(AndroidSchedulers.mainThread()).subscribe { it(view) })
        AppComponentHolder.registerObserver(this)
        view.refreshUsers()
        currentLocation?.let { location -> view.updateLocation(location) }
    }

    fun detachView() {
        AutoTagLogger.debug { "detachView" }
        viewAttached = false
        AppComponentHolder.unregisterObserver(this)
        disposables.clear()
    }

    /**
     * The users whose positions the map shows: online, allowed to share their location, not
     * forbidden to send GPS, and with a known location.
     */
    fun visibleUsers(): List<UserEntry> =
        userManager.users.filter { it.online && it.isSlAllowed && !it.isForbiddenToSendGps && it.location != null }

    fun findUser(userId: Int): UserEntry? = userManager.getUser(userId)

    /**
     * Centers the map on [location]. In navigation mode the map follows the own position, so it
     * is left first when [restorePrevious] is true.
     */
    fun toggleNavigationMode(restorePrevious: Boolean) {
        navigationMode = !navigationMode
        val following = navigationMode
        eventSubject.onNext { it.setFollowing(following) }
        if (restorePrevious && !following) {
            currentLocation?.let { location -> eventSubject.onNext { it.updateLocation(location) } }
        }
    }

    /** Centers the map on [selected] at [location]. */
    fun showUser(selected: UserEntry, location: Location) {
        user = selected
        currentLocation = location
        eventSubject.onNext {
            it.updateLocation(location)
            it.showPlace(selected)
        }
    }

    /** The users tapped next are collected in [selectedIds] instead of being opened. */
    fun startMultiSelect() {
        multiSelect = true
        selectedIds.clear()
        eventSubject.onNext { it.clearSelection() }
    }

    fun toggleSelected(userId: Int) {
        if (!selectedIds.remove(userId)) selectedIds.add(userId)
    }

    override fun onCurrentUserUpdate() {
        eventSubject.onNext { it.refreshUsers() }
    }

    override fun onListUpdated() {
        eventSubject.onNext { it.refreshUsers() }
    }

    override fun onUserAdd(user: UserEntry) {
        eventSubject.onNext { it.refreshUsers() }
    }

    override fun onUserRemove(user: UserEntry) {
        selectedIds.remove(user.userId)
        eventSubject.onNext { it.refreshUsers() }
    }

    override fun onUserUpdate(user: UserEntry) {
        // Following a user keeps the map on that user's newest position.
        if (navigationMode && user.userId == this.user?.userId) {
            user.location?.let { location ->
                currentLocation = location
                eventSubject.onNext { it.updateLocation(location) }
            }
        }
        eventSubject.onNext { it.refreshUsers() }
    }
}
