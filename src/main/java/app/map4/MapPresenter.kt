package app.map4

import android.location.Location
import android.os.Bundle
import android.widget.PopupWindow
import androidx.fragment.app.Fragment
import app.analytics.AutoTagLogger
import app.config.flags.ConfigStore
import app.config.flags.ParamListener
import app.context.ActivityBridge
import app.di.AppComponentHolder
import app.emergency2.EmergencyGateway
import app.map.features.LevelFilter
import app.map3.UserMarkerLayer
import app.map5.GridOverlay
import app.model2.UserEntry
import app.model2.isForbiddenToSendGps
import app.model2.isSlAllowed
import app.model2.isLclmpOrDefault
import app.model2.mpenOrDefault
import app.model2.zmlvlOrDefault
import app.pelletia.WelsaFen
import app.position.PositionRepository
import cyvovio.WelsaFenRepository
import app.provider.UserListener
import app.provider.UserManager
import app.context.CallType
import app.context.ServiceFactory
import app.features.FeatureManager
import com.norvivex.flex.MapType
import com.norvivex.flex.SettingsStore
import com.norvivex.flex.novatek.R
import org.koin.core.context.GlobalContext
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import map.AudioRouter
import map.EmergencyEventHandler
import map.MapPresenterRunnable
import map.MapRefreshHandler
import map.PositionUpdateHandler
import map.ResetMapHandler
import map.StaleUserSweeper
import map.MapListener
import map.fragment.MapFragment
import map.fragment.GoogleMapHolder
import map.fragment.MapHolder
import map.fragment.MapScreenView
import app.map2.MapMarkerController
import map.fragment.MapboxHolder
import map.fragment.OsmMapHolder
import map.users.OsmUsersDrawer

/**
 * Presenter of the map screen: which users are shown with their last positions, the user or
 * object the map is centered on, following, the shown layers and the multi-selection with its
 * call. The view attached with [attachView] runs the actions posted on [eventSubject]; while no
 * view is attached they are dropped.
 */
class MapPresenter(val gatewayHelper: EmergencyGateway) : UserListener {

    /** The app's users (the signed-in user and everyone the server lists). */
    val userRepository: UserManager
        get() = AppComponentHolder.getModule(UserManager::class.java)

    /** The users as the map draws them. */
    val userManager: AudioRouter by lazy { AudioRouter(userRepository, this) }

    val settings: SettingsStore
        get() = SettingsStore(AppComponentHolder.context)

    /** Actions for the attached view. */
    val eventSubject: PublishSubject<(MapScreenView) -> Unit> = PublishSubject.create()

    /** True once the map has something to show (a location or a route). */
    val readySubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    /** Told each time the shown layers change, so the view shows or hides the user markers. */
    val layersUpdates: PublishSubject<Boolean> = PublishSubject.create()

    var viewAttached = false
        private set

    /** The user the map is centered on. */
    var user: UserEntry? = null
    var currentLocation: Location? = null
    var navigationMode = false
        private set

    /** The object the screen was opened for (a message's or an emergency's position). */
    var location: Location? = null

    /** The user and the other object picked on the map. */
    var selectedUser: map.MapUser? = null
    var selectedActor: map.MapUser? = null

    /** Where the picked user's name is shown (the activity's toolbar). */
    var userNotifier: ActivityBridge? = null

    var multiSelectMode = false
        private set
    val selectedIds = LinkedHashSet<Int>()

    /** The call type the selection call starts; null until the selection starts or one is chosen. */
    var callType: CallType? = null

    /** Told when a call for the selection has started. */
    var callListener: CallListener? = null

    /**
     * Shown layers, as the menu's check marks. The map content's layers follow the waypoint and
     * zone toggles (MapContentLayers).
     */
    val waypointsShown: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(true)
    val zonesShown: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(true)
    val waypoints: Boolean get() = waypointsShown.value == true
    val geozones: Boolean get() = zonesShown.value == true
    var pelleTia = false
    var showUsers = true

    /** Following the picked user (menu) and hiding that menu entry. */
    var followSelectionMode = false
    var hideFollow = false

    /** The grid overlay of the Mapbox map while one is shown. */
    var mapboxController: GridOverlay? = null

    /** An open popup of the screen (the call-type dropdown), closed before a dialog opens. */
    var selectionTool: PopupWindow? = null

    /** The guard tours and their tasks (the tour shown on the map reads them). */
    val eventRepository: WelsaFenRepository by lazy { GlobalContext.get().get<WelsaFenRepository>() }

    private var tourDisposable: Disposable? = null

    /** Hears the server's config changes while a screen is attached ([PreferenceChangeListener]). */
    var throttler: ParamListener? = null

    private var view: MapScreenView? = null
    private var levelFilter: LevelFilter = LevelFilter.DEFAULT

    val primaryColor: Int
        get() = AppComponentHolder.context.getColor(R.color.blue_1)
    val accentColor: Int
        get() = AppComponentHolder.context.getColor(R.color.colorAccent)

    /** The call types a selection call can be started with. */
    val visibleGroupTypes: List<CallType>
        get() = CallType.values().filter { it != CallType.NONE }

    private companion object {
        /** How often offline users' last fixes are checked for age. */
        const val STALE_SWEEP_SECONDS = 30L
    }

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
        type != CallType.NONE && user.isOnline && user.userId != userRepository.currentUser.userId

    fun callManager(): MapPresenter = this

    /** The features that offer a call for a set of users (ServiceFactory), as the user list's call. */
    fun modules(): List<ServiceFactory> =
        AppComponentHolder.getModule(FeatureManager::class.java).getFeatures().filterIsInstance<ServiceFactory>()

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

    private val disposables = CompositeDisposable()

    /**
     * Attaches the screen once its map content is ready: the content's users layer gets the
     * users and reports clicks to [callback]; the screen's arguments say what to center on.
     */
    fun attachView(view: MapScreenView, holder: MapHolder?, args: Bundle?, callback: MapListener.UserListCallback) {
        AutoTagLogger.debug { "attachView" }
        // A content built again (another engine, say) attaches the screen anew.
        this.view?.let { detachView(it) }
        this.view = view
        viewAttached = true
        userNotifier = (view as? Fragment)?.activity as? ActivityBridge
        disposables.add(eventSubject.observeOn(AndroidSchedulers.mainThread()).subscribe { it(view) })
        disposables.add(
            layersUpdates.observeOn(AndroidSchedulers.mainThread()).subscribe {
                view.onLayersVisibilityChanged(showUsers)
                // The shown layers changed: every drawn user and the own marker are drawn again.
                ResetMapHandler(userManager)(it)
            },
        )
        val layer: MapListener? = when (holder) {
            is MapboxHolder -> UserMarkerLayer(holder.mapView).also { it.setMapState(levelFilter) }
            is OsmMapHolder -> OsmUsersDrawer(holder.mapView, null, holder.mapView.context).also { holder.mapView.overlays.add(it) }
            is GoogleMapHolder -> MapMarkerController(holder.mapView)
            else -> null
        }
        layer?.setCallback(callback)
        userManager.listener = layer
        userManager.showUsers = showUsers
        if (holder is MapboxHolder) mapboxController = GridOverlay(holder.mapView, settings.isMapGridMode())
        // The users' positions come in while the map is shown: the last known ones first, then each
        // update; user changes are heard (MapRefreshHandler) until the stream ends (MapPresenterRunnable).
        val positions = GlobalContext.get().get<PositionRepository>()
        disposables.add(
            positions.getPositions()
                .doOnSubscribe { MapRefreshHandler(userManager)(it) }
                .doFinally(MapPresenterRunnable(userManager))
                .flatMapIterable { it.values }
                .subscribe({ PositionUpdateHandler(userManager)(it) }, { AutoTagLogger.error { "map positions: ${it.message}" } }),
        )
        disposables.add(positions.stop().subscribe({}, { AutoTagLogger.error { "map last positions: ${it.message}" } }))
        disposables.add(
            gatewayHelper.emergencyEvents()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ EmergencyEventHandler(userManager)(it) }, { AutoTagLogger.error { "map emergencies: ${it.message}" } }),
        )
        // Offline users whose last fix is too old leave the map.
        disposables.add(
            Observable.interval(STALE_SWEEP_SECONDS, STALE_SWEEP_SECONDS, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ StaleUserSweeper(userManager)(it) }, { AutoTagLogger.error { "map sweep: ${it.message}" } }),
        )
        // A new Mapbox token ("mbat") while the map is shown builds the map again; the listener
        // leaves with the screen (RunnableTask).
        throttler = PreferenceChangeListener(this).also { AppComponentHolder.registerObserver(it) }
        disposables.add(Disposables.fromAction(RunnableTask(0, this)))
        refreshUsers()
        showArguments(args)
    }

    /** The Mapbox access token ("mbat") changed: the screen builds its map with the new one. */
    fun checkMapStyle() {
        val token = AppComponentHolder.getModule(ConfigStore::class.java).getValueOrNull("mbat") ?: return
        eventSubject.onNext { it.onMapboxTokenChanged(token) }
    }

    fun detachView(view: MapScreenView) {
        if (this.view !== view) return
        AutoTagLogger.debug { "detachView" }
        this.view = null
        viewAttached = false
        userManager.listener = null
        userManager.users.clear()
        mapboxController = null
        userNotifier = null
        disposables.clear()
    }

    /** Centers the map as the screen's arguments ask: a position, else a user. */
    private fun showArguments(args: Bundle?) {
        args ?: return
        if (args.containsKey(MapFragment.ARG_LATITUDE)) {
            val target = Location("").apply {
                latitude = args.getDouble(MapFragment.ARG_LATITUDE)
                longitude = args.getDouble(MapFragment.ARG_LONGITUDE)
            }
            location = target
            eventSubject.onNext(ShowLocationAndSyncAction(target, this))
            eventSubject.onNext { it.refreshOptionsMenu() }
        } else if (args.containsKey(MapFragment.ARG_USER_ID)) {
            handleIntentBundle(args)
        } else if (args.containsKey(MapFragment.ARG_WELSAFEN_ID)) {
            val tourId = args.getInt(MapFragment.ARG_WELSAFEN_ID)
            startTour(true, eventRepository.toursSubject.value?.firstOrNull { it.id == tourId })
        }
    }

    /** Shows the floor a position carries ("floor" extra), if any. */
    fun applyFloorFromLocation(view: MapScreenView, location: Location) {
        location.extras?.takeIf { it.containsKey("floor") }?.let { view.onFloorSelected(it.getInt("floor")) }
    }

    /** Draws every user the map may show, and takes off the others. */
    fun refreshUsers() {
        val visible = visibleUsers()
        val ids = visible.map { it.userId }.toSet()
        userManager.users.keys.filter { it !in ids }.forEach { userManager.removeUser(it) }
        visible.forEach { userManager.addUser(it, it.userId in selectedIds || it.userId == selectedUser?.id) }
    }

    /**
     * The users whose positions the map shows: allowed to share their location, not forbidden to
     * send GPS, and with a known location (an offline user's last one stays until the stale sweep).
     */
    fun visibleUsers(): List<UserEntry> =
        userRepository.users.filter { it.isSlAllowed && !it.isForbiddenToSendGps && it.location != null }

    fun findUser(userId: Int): UserEntry? = userRepository.getUser(userId)

    /**
     * Centers the map on [location]. In navigation mode the map follows the own position, so it
     * is left first when [restorePrevious] is true.
     */
    fun toggleNavigationMode(restorePrevious: Boolean) {
        navigationMode = !navigationMode
        val following = navigationMode
        eventSubject.onNext { it.setFollowActivated(following) }
        if (restorePrevious && !following) {
            currentLocation?.let { location -> eventSubject.onNext(ShowLocationAction(location, this)) }
        }
    }

    /** Follows the signed-in user's position ([follow]) or stops following. */
    fun followCurrentUser(follow: Boolean) {
        navigationMode = follow
        user = userRepository.currentUser
        eventSubject.onNext { it.setFollowActivated(follow) }
        if (follow) userRepository.currentUser.location?.let { location ->
            currentLocation = location
            eventSubject.onNext { it.onLocationChanged(location) }
        }
    }

    fun isFollowActive(): Boolean = followSelectionMode && navigationMode

    /** Follows the picked user while [followSelectionMode] is on. */
    fun toggleFollowMode() {
        navigationMode = followSelectionMode && selectedUser != null
        val following = navigationMode
        if (following) user = selectedUser?.let { findUser(it.id) }
        eventSubject.onNext { it.setFollowActivated(following) }
    }

    /** Centers the map on [selected] at [location]. */
    fun showUser(selected: UserEntry, location: Location) {
        user = selected
        currentLocation = location
        eventSubject.onNext(ShowUserLocationAction(location, this))
        eventSubject.onNext { it.showUser(selected) }
    }

    /**
     * A user clicked on the map: added to the selection in multi-select mode, else picked and
     * shown.
     */
    fun selectUser(userId: Int) {
        val entry = findUser(userId) ?: return
        if (multiSelectMode) {
            toggleSelected(userId)
            userManager.setSelected(userId, userId in selectedIds)
            eventSubject.onNext(ShowSelectionCountAction(this))
            return
        }
        selectedUser?.let { userManager.setSelected(it.id, false) }
        selectedUser = userManager.addUser(entry, true)
        userManager.selectedUser = entry
        entry.location?.let { showUser(entry, it) }
        eventSubject.onNext { it.refreshOptionsMenu() }
    }

    /**
     * The users tapped next are collected in [selectedIds] instead of being opened; until a call
     * type is picked, the call starts the one the call button shows (the first offered).
     */
    fun startMultiSelect() {
        multiSelectMode = true
        selectedIds.clear()
        if (callType == null) callType = visibleGroupTypes.firstOrNull()
        eventSubject.onNext(ShowSelectionCountAction(this))
        eventSubject.onNext { it.refreshOptionsMenu() }
    }

    /** Ends the multi-selection and the pick. */
    fun clearSelection() {
        multiSelectMode = false
        selectedIds.forEach { userManager.setSelected(it, false) }
        selectedIds.clear()
        selectedUser = null
        selectedActor = null
        eventSubject.onNext {
            it.updateMultiSelectButton(false, 0, callType, visibleGroupTypes)
            it.refreshOptionsMenu()
        }
    }

    fun toggleSelected(userId: Int) {
        if (!selectedIds.remove(userId)) selectedIds.add(userId)
    }

    fun setWaypointVisible(visible: Boolean) {
        waypointsShown.onNext(visible)
    }

    fun setZoneEnabled(enabled: Boolean) {
        zonesShown.onNext(enabled)
    }

    /** Shows the running guard tour on the map ([show]) or takes it off. */
    fun startTour(show: Boolean, welsaFen: WelsaFen?) {
        pelleTia = show
        // The menu asks again on each refresh; a tour already shown stays.
        if (show && tourDisposable?.isDisposed == false) return
        tourDisposable?.dispose()
        tourDisposable = null
        if (!show) {
            eventSubject.onNext(ViewClearAction)
            return
        }
        val tourId = (welsaFen ?: eventRepository.activeTour)?.id ?: return
        eventRepository.loadTasks(tourId)
        tourDisposable = eventRepository.tasksByTourSubject
            .map(TaskPairSelector(this, tourId))
            .subscribe(TaskCountPublisher(this, tourId)) { AutoTagLogger.error { "guard tour on the map: ${it.message}" } }
            .also { disposables.add(it) }
    }

    /** The floor the map shows; the users layer shows the users on that floor. */
    fun setLevelFilter(filter: LevelFilter) {
        levelFilter = filter
        (userManager.listener as? UserMarkerLayer)?.setMapState(filter)
    }

    fun onLocationPermissionGranted() {
        followCurrentUser(navigationMode)
    }

    /**
     * The content shown on resume was built with [engine], [maxZoom] and [localTiles]; when the
     * signed-in user's map settings now say otherwise, the screen is told.
     */
    fun onResumeEngine(engine: MapType, maxZoom: Int, localTiles: Boolean) {
        val current = userRepository.currentUser
        val settings = settings
        val newEngine = current.mpenOrDefault(settings)
        val newMaxZoom = current.zmlvlOrDefault(settings)
        val newLocalTiles = current.isLclmpOrDefault(settings)
        eventSubject.onNext {
            if (newEngine != engine) it.onMapEngineChanged(newEngine)
            if (newMaxZoom != maxZoom) it.onFloorChanged(newMaxZoom)
            if (newLocalTiles != localTiles) it.setLocalTiles(newLocalTiles)
        }
    }

    override fun onCurrentUserUpdate() {
        eventSubject.onNext { refreshUsers() }
    }

    override fun onListUpdated() {
        eventSubject.onNext(ViewRefreshAction)
    }

    override fun onUserAdd(user: UserEntry) {
        eventSubject.onNext { refreshUsers() }
    }

    override fun onUserRemove(user: UserEntry) {
        selectedIds.remove(user.userId)
        eventSubject.onNext { refreshUsers() }
    }

    override fun onUserUpdate(user: UserEntry) {
        // Following a user keeps the map on that user's newest position.
        if (navigationMode && user.userId == this.user?.userId) {
            user.location?.let { location ->
                currentLocation = location
                eventSubject.onNext { it.onLocationChanged(location) }
            }
        }
        eventSubject.onNext { refreshUsers() }
    }
}
