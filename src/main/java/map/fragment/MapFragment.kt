/*
 * Hosts a map screen whose map comes from a child fragment built for the current user's engine
 * (Google, OSM or Mapbox), with engine options fixed in that child's arguments. onViewCreated
 * builds the child and its buttons, and onMapReady attaches the shared presenter taken from the
 * map feature. The presenter then calls back through the MapScreenView overrides, and settings
 * baked into the arguments (night mode, calterix, engine, token) are applied by rebuilding the
 * child through recreateMapFragment. The overflow menu, the compass views and the multiselect card
 * mirror presenter and settings state. _binding is only valid between onCreateView and
 * onDestroyView.
 */
package map.fragment

import android.content.Context
import android.graphics.PorterDuff
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.Toast
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventData
import com.norvivex.flex.MapType
import com.norvivex.flex.SettingsStore
import com.norvivex.flex.app.main.view.BaseFragment
import app.context.ActivityBridge
import com.norvivex.flex.legacy.databinding.FragmentMapBinding
import com.norvivex.flex.novatek.R
import alerts.AlertDialogHelper
import app.context.CallType
import app.util.DebouncedTouchListener
import app.util.MainThread
import app.util.OverflowMenuBuilder
import app.provider.UserManager
import app.di.AppComponentHolder as ServiceLocator
import dialogs.SingleChoiceDialog
import events.MapEventsAdapter
import app.ui.support.getColorCompat
import app.ui.support.hide
import app.ui.support.isDisplayed
import app.ui.support.observeSize
import app.ui.support.show
import app.ui.support.showToastRes
import app.features.FeatureManager
import fonts.AppTypeface
import map2.MapFragment as MapFragmentV2
import app.alnera.GotoCoordinateParser
import app.cyvovio.WelsaFenDetailsFragment
import app.welsafen.WelsaFenFragment
import app.pelletia.WelsaFen
import kotlin.jvm.internal.Ref
import app.feature.levelcontrol.HiddenStateFilter
import app.feature.levelcontrol.LevelListGetter
import app.feature.levelcontrol.LevelValueGetter
import app.map.features.LevelFilter
import alletra.AlleTraSelectionHandler as LightingItemHandler
import alletra.AlleTraViewBinder
import alletra.AlleTraWrapper
import app.analytics.AutoTagLogger
import app.map5.GridFilterStyleListener as GridStyleCallback
import app.map5.MapboxMapFragment
import features.map.actions.MapFeature
import app.map4.MapPresenter
import com.mapbox.geojson.FeatureCollection
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import app.context.FeatureHelper2
import org.koin.android.ext.android.inject
import map3.MapFragment as MapFragmentV3
import app.map4.BooleanFallbackComparator
import app.map4.ShowSettingsAction as CompassModeChangedAction
import app.map4.FallbackComparator
import presenter.GotoLocationHandler
import app.map4.ApplyNewSettingsAction as GridModeChangedAction
import app.map4.ItemScoreComparator
import app.map4.AlleTraSelectionHandler as MapLightingSelectionHandler
import app.map4.ShowLocationAndSyncAction
import presenter.ShowOnMapAction
import ui.spinner.AttachFileAction
import app.accounts.dialog.CompositeClickListener
import app.map4.ShowSelectionCountAction
import app.map4.TakeSnapshotAction
import com.norvivex.flex.AppSettings
import settings.Settings.LightingSelection
import app.covert.ui.ConstantTextSource
import app.model2.UserEntry
import app.model2.isSlAllowed as canShowOnMap
import app.model2.mpenOrDefault as getMapEngine
import app.model2.zmlvlOrDefault as getMaxZoom
import app.model2.alinEnabled
import app.model2.isLclmpOrDefault as isLocalTilesEnabled
import map.MapListener
import app.route.WaypointCreateFragment

/**
 * Screen fragment that owns the binding, the current map content and the WelsaFen details child;
 * most state lives in mapViewModel, and this class turns its callbacks into view changes or a
 * rebuilt map child.
 */
class MapFragment : BaseFragment(), MapScreenView {

    /** Shows a message by its string resource as a short toast. */
    class ShowToastAction(private val context: Context) : (Int) -> Unit {
        override fun invoke(messageRes: Int) {
            // The message resource is passed straight through, so the caller supplies an id that
            // resolves in this context.
            context.showToastRes(messageRes, Toast.LENGTH_SHORT)
        }
    }

    /** Opens the "go to coordinates" dialog, as the go-to button does. */
    class GoToDialogAction(private val fragment: MapFragment) : (MapFeature) -> Unit {
        override fun invoke(feature: MapFeature) {
            // The feature argument is not used; the dialog opens only through a click listener on
            // buttonGoTo, which setupEngineButtons attaches in its Mapbox branch, and nothing
            // happens once the view is gone.
            fragment._binding?.buttonGoTo?.performClick()
        }
    }

    /** Opens the map lighting dialog, as the night-mode button does. */
    class NightModeDialogAction(private val fragment: MapFragment) : (MapFeature) -> Unit {
        override fun invoke(feature: MapFeature) {
            // Same as GoToDialogAction: the click runs the night-mode listener that
            // setupEngineButtons attaches for Mapbox, and a null binding makes this a no-op.
            fragment._binding?.buttonNightMode?.performClick()
        }
    }

    /** The grid button's action ([FirstActionClickListener]): turns the Mapbox grid on or off. */
    class ToggleGridModeAction : (MapFeature) -> Unit {
        override fun invoke(it: MapFeature) {
            val presenter = it.mapPresenter
            val store = presenter.settings
            // Flips the stored flag, e.g. grid off gives newGridMode true, which is written under
            // "map_grid_mode".
            val newGridMode = !store.isMapGridMode()
            store.prefs.edit().putBoolean("map_grid_mode", newGridMode).apply()
            // The presenter's event stream is told about the change after the write, so handlers
            // see the new value.
            presenter.eventSubject.onNext(GridModeChangedAction(presenter))
            // Only when a Mapbox controller exists: the grid flag is read back from settings and
            // passed to the style callback, so the style is redrawn with the new mode.
            presenter.mapboxController?.let { controller ->
                val gridMode = presenter.settings.isMapGridMode()
                controller.map.getStyle(GridStyleCallback(controller, gridMode))
            }
        }

        companion object {
            @JvmField
            val instance = ToggleGridModeAction()
        }
    }

    /**
     * The compass buttons' action ([SecondActionClickListener]): turns the compass mode on or off
     * and has the screen apply it.
     */
    class ReapplyMapStateAction : (MapFeature) -> Unit {
        override fun invoke(it: MapFeature) {
            val presenter = it.mapPresenter
            val store = presenter.settings
            // Same flip as the grid toggle, for "map_compass_mode": a stored true becomes false
            // and the reverse.
            val compassMode = !store.isMapCompassMode()
            store.prefs.edit().putBoolean("map_compass_mode", compassMode).apply()
            // Only an event is posted here; compass views change when the presenter calls back,
            // e.g. through onCompassModeChanged.
            presenter.eventSubject.onNext(CompassModeChangedAction(presenter))
        }

        companion object {
            @JvmField
            val instance = ReapplyMapStateAction()
        }
    }

    /** A feature's details shown in a popup window over the map; close() takes it down. */
    class DetailsDialog(private val popup: PopupWindow) {
        /**
         * Dismisses the wrapped popup window.
         */
        fun close() = popup.dismiss()
    }

    /** Takes the call type picked in the call-type dropdown as the one the selection call starts. */
    class CallTypeSelectedListener(private val fragment: MapFragment) : (CallType) -> Unit {
        override fun invoke(callType: CallType) {
            val presenter = fragment.mapViewModel
            // The chosen type is stored first so the action posted next sees it;
            // updateMultiSelectButton runs the same two steps from its own dialog.
            presenter.callType = callType
            presenter.eventSubject.onNext(ShowSelectionCountAction(presenter))
        }
    }

    companion object {
        /**
         * Argument keys also read by the getters below; "lat" and "lon" are the same keys
         * createEmergencyArgs writes as literals.
         */
        const val ARG_USER_ID = "user_id"
        const val ARG_WELSAFEN_ID = "guard_tour_id"
        const val ARG_LATITUDE = "lat"
        const val ARG_LONGITUDE = "lon"

        /** Builds and reads the arguments of the map screen. */
        @JvmField
        val argsHelper: Companion = this

        fun isCalterixEnabled(args: Bundle?): Boolean = getCalterix(args)

        /**
         * Without a floor no "floor" key is written, and onMapReady then keeps the level controls'
         * current level.
         */
        fun createUserArgs(userId: Int, floor: Int?): Bundle = Bundle().apply {
            putInt(ARG_USER_ID, userId)
            floor?.let { putInt("floor", it) }
        }

        fun createWelsaFenArgs(tourId: Int): Bundle = Bundle().apply { putInt(ARG_WELSAFEN_ID, tourId) }

        /**
         * "marker" carries a drawable id for the pin placed at the coordinates.
         */
        fun createNavigationArgs(icon: Int, latitude: Double, longitude: Double): Bundle = Bundle().apply {
            putInt("marker", icon)
            putDouble(ARG_LATITUDE, latitude)
            putDouble(ARG_LONGITUDE, longitude)
        }

        /** An emergency's position and the user who raised it; the map centers on the position. */
        fun createArguments(gps: EmergencyEventData.Gps, userId: Int?): Bundle = createEmergencyArgs(gps, null).apply {
            userId?.let { putInt(ARG_USER_ID, it) }
        }

        /**
         * The lighting choice that means "no stored preference"; the night-mode dialog preselects
         * it when night mode is off.
         */
        val defaultLightingMode = LightingSelection.DEFAULT

        fun createEmergencyArgs(gps: EmergencyEventData.Gps, floor: Int?) = Bundle().apply {
            // Only the exact pair 0.0/0.0 is rejected: (0.0, 12.5) passes, while (0.0, 0.0) throws
            // IllegalArgumentException with the position in the message.
            if (gps.lat == 0.0 && gps.lon == 0.0) {
                throw IllegalArgumentException("Invalid GPS position: $gps")
            }
            // The emergency pin is fixed here, so callers cannot choose another marker.
            putInt("marker", R.drawable.ic_pin_emergency_message)
            putDouble("lat", gps.lat)
            putDouble("lon", gps.lon)
            if (floor != null) {
                putInt("floor", floor)
            }
        }

        /**
         * Each getter returns a default when the bundle is null or lacks the key: false for the
         * flags and 18 for zoom. A Google child only gets "max_zoom", so getLocalTiles on its
         * arguments is false.
         */
        fun getCalterix(args: Bundle?) = args?.getBoolean("calterix") ?: false
        /**
         * The 18 here matches the cap that OSM content gets when it is built.
         */
        fun getMaxZoom(args: Bundle?) = args?.getInt("max_zoom", 18) ?: 18
        fun getNightMode(args: Bundle?) = args?.getBoolean("night_mode") ?: false
        fun getLocalTiles(args: Bundle?) = args?.getBoolean("local_tiles") ?: false
    }

    /**
     * Resolved lazily on first access; onPause and onMapReady read camera preferences from it.
     */
    private val appSettings: SettingsStore by inject()
    /**
     * Resolved when the fragment is constructed: the service component and the MapFeature must
     * already exist, or the !! operators throw.
     */
    internal val mapViewModel = ServiceLocator.component!!.get(FeatureManager::class.java)
        .getFeature(MapFeature::class.java)!!.mapPresenter
    private val menuHelper: OverflowMenuBuilder by inject()
    /**
     * Null outside the view's lifetime; the binding getter throws then, so code that may run late
     * uses _binding?.
     */
    internal var _binding: FragmentMapBinding? = null
    internal val binding get() = _binding!!
    /**
     * The child map fragment in mapViewContainer; recreateMapFragment swaps it and most view
     * callbacks forward to it.
     */
    internal var mapContent: MapBaseFragment? = null
    /**
     * Dismissed and cleared in onPause so no popup outlives the visible screen.
     */
    var popupWindow: PopupWindow? = null

    /** The presenter of the shown map (the map feature's). */
    internal val presenter: MapPresenter
        get() = mapViewModel

    /** The Mapbox map of the content, once its map is ready. */
    internal var mapboxMap: MapboxMap? = null

    /** Map features whose popup images the loaded style needs; none until features are shown. */
    internal var features: FeatureCollection? = null

    /** The details popup of a clicked map feature while it is shown. */
    internal var detailsDialog: DetailsDialog? = null

    /** The Mapbox map view of the content. */
    internal val mapView: MapView
        get() = mapContent!!.mapHolder!!.view as MapView
    /**
     * With welsaFenActive this picks what updateWelsaFenViews shows: the details frame while
     * visible, the stop button only while active and hidden.
     */
    private var welsaFenVisible: Boolean = false
    private var welsaFenActive: Boolean = false
    /**
     * Created in onViewCreated; showWelsaFenPoint checks that it is initialized,
     * onWelsaFenFinished does not.
     */
    private lateinit var mapWelsaFenDetailsFragment: WelsaFenDetailsFragment

    /**
     * Builds a list pairing each menu resource with whether it applies and hands it to menuHelper
     * as InflateConditions, so the list order sets the order items are handed over.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        val presenter = mapViewModel
        val pelleTiaAvailable = ServiceLocator.get(FeatureManager::class.java)
            .isFeatureEnabled(WelsaFenFragment::class.java)
        // The engine comes from the current user and settings, not from the child actually shown.
        val isMapbox = presenter.userRepository.currentUser.getMapEngine(presenter.settings) == MapType.MAPBOX
        val showFollow = isMapbox && !presenter.hideFollow

        // A single selected user or actor outside multiselect mode puts the multiselect menu at
        // the top; without a selection it is added last, and in multiselect mode not at all.
        val hasSelection = !presenter.multiSelectMode &&
            (presenter.selectedUser != null || presenter.selectedActor != null)
        val menuItems = buildList<Pair<Boolean, Int>> {
            if (hasSelection) {
                add(true to R.menu.map_multiselect)
            }
            // The show-object entry only applies when the presenter holds a location, matching the
            // null check in onOptionsItemSelected.
            add((presenter.location != null) to R.menu.map_show_object)
            add(presenter.userRepository.currentUser.canShowOnMap() to R.menu.map_show_user)
            add(true to R.menu.map_waypoints)
            add(true to R.menu.map_geozones)
            add(pelleTiaAvailable to R.menu.map_pelletia)
            add(true to R.menu.map_usergroups)
            add(showFollow to R.menu.map_follow)
            add(isMapbox to R.menu.map_snapshot)
            if (!presenter.multiSelectMode && !hasSelection) {
                add(true to R.menu.map_multiselect)
            }
        }
        val items = menuItems.mapTo(ArrayList()) { OverflowMenuBuilder.InflateCondition(it.first, it.second) }
        menuHelper.inflateItems(menu, inflater, items)
    }

    /**
     * Runs each time the menu is prepared: checked state and tint are set from the presenter, and
     * the same values are pushed back into the presenter so both agree. Tint is primaryColor when
     * on and accentColor when off.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        val presenter = mapViewModel
        // With a notifier and a selected user, the notifier's text becomes that user's name.
        presenter.userNotifier?.let { notifier ->
            presenter.selectedUser?.let { notifier.setCallback(ConstantTextSource(it.name)) }
        }

        val waypointVisibilityIcon = menu.findItem(R.id.action_show_waypoints).icon
        waypointVisibilityIcon?.setColorFilter(
            if (presenter.waypoints) presenter.primaryColor else presenter.accentColor,
            PorterDuff.Mode.SRC_IN,
        )
        menu.findItem(R.id.action_show_waypoints).isChecked = presenter.waypoints
        presenter.setWaypointVisible(presenter.waypoints)

        val geozoneVisibilityIcon = menu.findItem(R.id.action_show_geozones).icon
        geozoneVisibilityIcon?.setColorFilter(
            if (presenter.geozones) presenter.primaryColor else presenter.accentColor,
            PorterDuff.Mode.SRC_IN,
        )
        menu.findItem(R.id.action_show_geozones).isChecked = presenter.geozones
        presenter.setZoneEnabled(presenter.geozones)

        val engine = presenter.userRepository.currentUser.getMapEngine(presenter.settings)
        // On Google the guard-tours item is hidden, which sends the block below to its else
        // branch.
        if (engine == MapType.GOOGLE) {
            menu.findItem(R.id.action_show_guard_tours)?.isVisible = false
        }
        val pelleTiaAvailable = ServiceLocator.get(FeatureManager::class.java)
            .isFeatureEnabled(WelsaFenFragment::class.java)!!
        // Tours only start from the stored pelleTia flag when the feature is available and the
        // item is visible; otherwise startTour(false, null) keeps them off.
        if (pelleTiaAvailable && menu.findItem(R.id.action_show_guard_tours)?.isVisible == true) {
            menu.findItem(R.id.action_show_guard_tours).icon?.setColorFilter(
                if (presenter.pelleTia) presenter.primaryColor else presenter.accentColor,
                PorterDuff.Mode.SRC_IN,
            )
            menu.findItem(R.id.action_show_guard_tours).isChecked = presenter.pelleTia
            presenter.startTour(presenter.pelleTia, null)
        } else {
            presenter.startTour(false, null)
        }
        // User layer visibility is copied into the user manager, and layersUpdates is told to
        // refresh.
        presenter.userManager.showUsers = presenter.showUsers
        menu.findItem(R.id.users_group).isChecked = presenter.showUsers
        presenter.layersUpdates.onNext(true)
        // The follow item exists only in the Mapbox menu, hence the null-safe lookup.
        if (presenter.userRepository.currentUser.getMapEngine(presenter.settings) == MapType.MAPBOX) {
            menu.findItem(R.id.map_follow_selection_mode)?.let { followSelectionMode ->
                followSelectionMode.isChecked = presenter.isFollowActive()
                followSelectionMode.icon?.setColorFilter(
                    if (presenter.isFollowActive()) presenter.primaryColor else presenter.accentColor,
                    PorterDuff.Mode.SRC_IN,
                )
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val presenter = mapViewModel
        // Checkable items are flipped and re-tinted first, so the branches below read the new
        // state: a checked waypoints item tapped becomes unchecked and calls
        // setWaypointVisible(false).
        if (item.isCheckable) {
            item.isChecked = !item.isChecked
            item.icon?.setColorFilter(
                if (item.isChecked) presenter.primaryColor else presenter.accentColor,
                PorterDuff.Mode.SRC_IN,
            )
        }
        when (item.itemId) {
            R.id.action_show_on_map -> presenter.eventSubject.onNext(ShowOnMapAction)
            R.id.action_show_waypoints -> presenter.setWaypointVisible(item.isChecked)
            R.id.action_show_geozones -> presenter.setZoneEnabled(item.isChecked)
            R.id.action_show_guard_tours -> presenter.startTour(item.isChecked, null)
            // Does nothing when the presenter has no location.
            R.id.action_show_object_on_map ->
                presenter.location?.let { presenter.eventSubject.onNext(ShowLocationAndSyncAction(it, presenter)) }
            R.id.users_group -> {
                presenter.userManager.showUsers = item.isChecked
                presenter.showUsers = item.isChecked
                presenter.layersUpdates.onNext(true)
            }
            // The follow flag is stored before toggleFollowMode runs, then layers are refreshed.
            R.id.map_follow_selection_mode -> {
                presenter.followSelectionMode = item.isChecked
                presenter.toggleFollowMode()
                presenter.layersUpdates.onNext(true)
            }
            R.id.map_snapshot -> presenter.eventSubject.onNext(TakeSnapshotAction)
            R.id.action_multiselect -> {
                presenter.startMultiSelect()
            }
        }
        // Returns true for every item, including ids not matched above, so the event is treated as
        // handled.
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Enables the options-menu callbacks above for this fragment.
        setHasOptionsMenu(true)
        // Inflated without attaching; the fragment framework adds the returned root to the
        // container.
        _binding = FragmentMapBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The dialog hosts are filled before the map, so they exist by the time map callbacks such
        // as showWelsaFenPoint arrive.
        childFragmentManager.beginTransaction()
            .replace(R.id.frameWaypointDialog, WaypointCreateFragment())
            .commit()

        mapWelsaFenDetailsFragment = WelsaFenDetailsFragment()
        childFragmentManager.beginTransaction()
            .replace(R.id.frameWelsaFenDialog, mapWelsaFenDetailsFragment)
            .commit()

        // Engine, zoom and local tiles are read through a store on the application context; night
        // mode, lighting and compass come from the fragment's own store.
        val settings = SettingsStore(requireContext())
        val currentUser = ServiceLocator.component!!.get(UserManager::class.java).currentUser
        val engine = currentUser.getMapEngine(SettingsStore(ServiceLocator.appContext))
        val maxZoom = currentUser.getMaxZoom(SettingsStore(ServiceLocator.appContext))
        val localTiles = currentUser.isLocalTilesEnabled(SettingsStore(ServiceLocator.appContext))
        val nightMode = settings.isMapNightMode()
        val lightingMode = settings.getAlleTraColor()
        val includeCompass = settings.isMapCompassMode()
        val isCalterix = currentUser.alinEnabled

        // Same mapping as createMapContent: Google gets only max zoom, OSM gets local tiles and
        // zoom capped at 18 (a user zoom of 20 becomes 18), and Mapbox gets every option, which is
        // why changing them needs a rebuilt child.
        mapContent = when (engine) {
            MapType.GOOGLE -> MapFragmentV2().apply {
                arguments = Bundle().apply {
                    putInt("max_zoom", maxZoom)
                }
            }
            MapType.OSM -> MapFragmentV3().apply {
                arguments = Bundle().apply {
                    putBoolean("local_tiles", localTiles)
                    putInt("max_zoom", maxZoom.coerceAtMost(18))
                }
            }
            MapType.MAPBOX -> MapboxMapFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("local_tiles", localTiles)
                    putInt("max_zoom", maxZoom)
                    putBoolean("night_mode", nightMode)
                    putSerializable("lighting_color", lightingMode)
                    putBoolean("compass_mode", includeCompass)
                    putBoolean("calterix", isCalterix)
                }
            }
        }

        // Only OSM shows the attribution text.
        updateAttribution(engine)

        childFragmentManager.beginTransaction().replace(R.id.mapViewContainer, mapContent!!).commit()

        // Both zoom buttons share one debounced listener.
        val zoomTouchListener = DebouncedTouchListener(MapSelectionListener(this))
        binding.zoomIn.setOnTouchListener(zoomTouchListener)
        binding.zoomOut.setOnTouchListener(zoomTouchListener)

        mapContent?.onViewReady()

        (requireActivity() as ActivityBridge).showTitle(R.string.feature_map)

        // Navigation is hidden for Mapbox and Google, and compass buttons are wired only for
        // Mapbox; OSM keeps the layout's navigation visibility.
        setupEngineButtons(engine)
        if (engine == MapType.MAPBOX) {
            setNavigationButtonVisible(false)
            setupCompassButtons(includeCompass, nightMode)
        } else if (engine == MapType.GOOGLE) {
            setNavigationButtonVisible(false)
        }

        binding.cardViewButtonMultiselect.setOnClickListener(CompositeClickListener(this, 8))

        binding.imageViewButtonChangeCallType.observeSize { _, _ -> }
    }

    override fun onResume() {
        super.onResume()
        val compass = binding.compassViewBig
        // Sensors are re-registered only when the device has them and the big compass is on
        // screen, balancing the unregister in onPause.
        if (compass.hasCompassSensors && compass.isDisplayed()) {
            compass.registerSensors()
        }
        // Reports the engine, zoom and tiles of the child actually shown, read from its arguments
        // with the companion getters' defaults. Any exception, e.g. from a null mapHolder, is
        // caught so resume still completes.
        try {
            mapContent?.let { content ->
                val args = content.arguments
                val engine = content.mapHolder!!.provider
                val localTiles = getLocalTiles(args)
                val maxZoom = getMaxZoom(args)
                mapViewModel.onResumeEngine(engine, maxZoom, localTiles)
            }
        } catch (e: Exception) {
        }
    }

    override fun onPause() {
        // The popup is dropped before the screen leaves the foreground.
        popupWindow?.dismiss()
        popupWindow = null

        val compass = binding.compassViewBig
        if (compass.hasCompassSensors) {
            // Stops compass sensor updates while paused; the big compass's visibility is not
            // checked here.
            compass.sensorManager.unregisterListener(compass.sensorListener)
        }
        // Saves the camera before super.onPause, while the content still has its map.
        mapContent?.saveCameraPosition(appSettings.getPreferences(requireContext().applicationContext))
        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the presenter from this view before the binding is cleared.
        mapViewModel.detachView(this)
        _binding = null
    }

    /**
     * Passed to the presenter in onMapReady; receives multiselect results from the map.
     */
    inner class MultiSelectCallbacks : MapListener.UserListCallback {
        override fun onIds(value: List<Int>) {
            val presenter = mapViewModel
            // Ids the user repository does not know, or that addUser turns into null, are dropped,
            // so the dialog may list fewer users than ids.
            val users = value.mapNotNull { id ->
                presenter.userRepository.getUser(id)?.let { presenter.userManager.addUser(it, true) }
            }
            // Users are ordered by the nested comparators before the dialog shows them.
            val sortedUsers = users.sortedWith(
                FallbackComparator(BooleanFallbackComparator(ItemScoreComparator())),
            )
            MapUsersDialog(requireContext(), sortedUsers, UserClickListener(this@MapFragment)).show()
        }

        override fun onId(id: Int) {
            mapViewModel.selectUser(id)
        }

        /**
         * Outside multiselect mode the selected actor and user are unmarked in the user manager
         * before the presenter clears its selection; in multiselect mode nothing changes.
         */
        override fun onDone() {
            val presenter = mapViewModel
            if (!presenter.multiSelectMode) {
                presenter.selectedActor?.let { presenter.userManager.setSelected(it.id, false) }
                presenter.selectedUser?.let { presenter.userManager.setSelected(it.id, false) }
                presenter.clearSelection()
            }
        }
    }

    /**
     * Mapbox shows the tactical button row and wires night mode, grid and go-to; OSM and Google
     * hide that row. The navigation button is wired for every engine.
     */
    fun setupEngineButtons(engine: MapType) {
        val settings = SettingsStore(requireContext())

        when (engine) {
            MapType.MAPBOX -> {
                binding.linearLayoutTacticalMap.show()
                binding.buttonNightMode.isActivated = settings.isMapNightMode()
                binding.buttonNightMode.setOnClickListener {
                    FeatureHelper2(MapFeature::class.java).useFeature {
                        val presenter = it.mapPresenter
                        val context = requireContext()
                        // Preselects the stored lighting color only while night mode is on;
                        // otherwise DEFAULT is shown as chosen.
                        val selectedMode = if (presenter.settings.isMapNightMode()) {
                            presenter.settings.getAlleTraColor()
                        } else {
                            LightingSelection.DEFAULT
                        }
                        val onSelected = MapLightingSelectionHandler(presenter)

                        // One entry for each LightingSelection value; DEFAULT and NO_FILTER share
                        // the "no filter" title.
                        val items = LightingSelection.values().map { selection ->
                            val title = when (selection) {
                                LightingSelection.DEFAULT, LightingSelection.NO_FILTER -> R.string.map_nightmode_no_filter
                                LightingSelection.RED -> R.string.map_nightmode_red
                                LightingSelection.GREEN -> R.string.map_nightmode_green
                                LightingSelection.BLUE -> R.string.map_nightmode_blue
                            }
                            AlleTraWrapper(selection, context.getString(title))
                        }

                        // The preselected entry is built with the same title mapping, so it
                        // matches its entry in items.
                        val selectedItem = AlleTraWrapper(
                            selectedMode,
                            context.getString(
                                when (selectedMode) {
                                    LightingSelection.DEFAULT, LightingSelection.NO_FILTER -> R.string.map_nightmode_no_filter
                                    LightingSelection.RED -> R.string.map_nightmode_red
                                    LightingSelection.GREEN -> R.string.map_nightmode_green
                                    LightingSelection.BLUE -> R.string.map_nightmode_blue
                                },
                            ),
                        )

                        SingleChoiceDialog(
                            context = context,
                            title = R.string.map_nightmode_dialog_title_new,
                            items = items,
                            selectedItem = selectedItem,
                            viewBinder = AlleTraViewBinder(),
                            handler = LightingItemHandler(selectedItem, onSelected),
                        )
                            .show()
                    }
                }
                binding.buttonGrid.isActivated = settings.isMapGridMode()
                binding.buttonGrid.setOnClickListener(FirstActionClickListener.instance)
                binding.buttonGoTo.setOnClickListener {
                    FeatureHelper2(MapFeature::class.java).useFeature {
                        val presenter = it.mapPresenter
                        val context = requireContext()
                        // Any open selection tool is dismissed before the go-to dialog opens.
                        presenter.selectionTool?.dismiss()
                        val handler = GotoLocationHandler(presenter)
                        // Typed input goes to GotoCoordinateParser, which is given the presenter's
                        // GotoLocationHandler.
                        AlertDialogHelper(
                            context = context,
                            title = R.string.map_goto_dialog_title,
                            inputHint = R.string.map_goto_dialog_hint,
                            handler = GotoCoordinateParser(context, handler),
                        )
                            .show()
                    }
                }
            }
            MapType.OSM,
            MapType.GOOGLE -> binding.linearLayoutTacticalMap.hide()
        }

        binding.buttonNavigation.setOnClickListener {
            FeatureHelper2(MapFeature::class.java).useFeature {
                // Tells the presenter to start following the current user.
                it.mapPresenter.followCurrentUser(true)
            }
        }
    }

    fun setupCompassButtons(includeCompass: Boolean, nightMode: Boolean) {
        val toggleOnClick = SecondActionClickListener.instance
        // Long clicks are consumed and do nothing else.
        val toggleOnLongClick = View.OnLongClickListener { true }
        binding.buttonCompass.setOnClickListener(toggleOnClick)
        binding.buttonCompass.setOnLongClickListener(toggleOnLongClick)
        binding.compassViewBig.setOnClickListener(toggleOnClick)
        binding.compassViewBig.setOnLongClickListener(toggleOnLongClick)
        binding.compassViewBig.setNightMode(nightMode)
        // Shows either the big compass with sensors or the small button, per includeCompass.
        updateCompassSensor(includeCompass)
    }

    /**
     * Saves the old child's camera and detaches the presenter before swapping in a child built
     * from current settings; in this class attachView is only called from onMapReady.
     */
    fun recreateMapFragment() {
        val settings = SettingsStore(requireContext())
        mapContent?.saveCameraPosition(settings.getPreferences(requireContext().applicationContext))
        mapViewModel.detachView(this)

        mapContent = createMapContent(settings)
        childFragmentManager.beginTransaction()
            .replace(R.id.mapViewContainer, mapContent!!)
            .commit()
    }

    /**
     * Reads the same user and settings values as onViewCreated and maps them to a child with the
     * same arguments.
     */
    private fun createMapContent(
        settings: SettingsStore,
    ): MapBaseFragment {
        val currentUser = ServiceLocator.get(UserManager::class.java).currentUser
        val engine = currentUser.getMapEngine(SettingsStore(ServiceLocator.appContext))
        val localTiles = currentUser.isLocalTilesEnabled(SettingsStore(ServiceLocator.appContext))
        val maxZoom = currentUser.getMaxZoom(SettingsStore(ServiceLocator.appContext))
        val nightMode = settings.isMapNightMode()
        val lightingMode = settings.getAlleTraColor()
        val includeCompass = settings.isMapCompassMode()
        val isCalterix = currentUser.alinEnabled

        return when (engine) {
            MapType.GOOGLE -> MapFragmentV2().apply {
                arguments = Bundle().apply {
                    putInt("max_zoom", maxZoom)
                }
            }
            MapType.OSM -> MapFragmentV3().apply {
                arguments = Bundle().apply {
                    putBoolean("local_tiles", localTiles)
                    putInt("max_zoom", maxZoom.coerceAtMost(18))
                }
            }
            MapType.MAPBOX -> MapboxMapFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("local_tiles", localTiles)
                    putInt("max_zoom", maxZoom)
                    putBoolean("night_mode", nightMode)
                    putSerializable("lighting_color", lightingMode)
                    putBoolean("compass_mode", includeCompass)
                    putBoolean("calterix", isCalterix)
                }
            }
        }
    }

    override fun onNightModeChanged(enabled: Boolean) {
        binding.buttonNightMode.isActivated = enabled
        binding.compassViewBig.setNightMode(enabled)
        // Night mode is fixed in Mapbox arguments, so the child is rebuilt after the buttons
        // update.
        recreateMapFragment()
    }

    /**
     * The big compass and the small compass button are never shown together: turning on shows the
     * big one and hides the button, turning off does the reverse.
     */
    fun updateCompassSensor(addCompassSensors: Boolean) {
        if (addCompassSensors) {
            val compass = binding.compassViewBig
            if (!compass.isDisplayed()) compass.animateVisibility(true)
            if (compass.hasCompassSensors) {
                compass.registerSensors()
            } else {
                // Without sensors a short toast is shown and the user arrow hidden, while the big
                // compass stays visible.
                compass.context.showToastRes(R.string.map_compass_no_hardware_error, Toast.LENGTH_SHORT)
                compass.compassArrowUser.hide()
            }
            binding.buttonCompass.hide()
        } else {
            val compass = binding.compassViewBig
            if (compass.isDisplayed()) compass.animateVisibility(false)
            if (compass.hasCompassSensors) {
                compass.sensorManager.unregisterListener(compass.sensorListener)
            } else {
                compass.compassArrowUser.hide()
            }
            binding.buttonCompass.show()
        }
    }

    override fun onCalibrateGpsRequested() {
        // The context is read once; when the fragment is detached nothing is posted, and the toast
        // is posted to the main thread.
        val context = context
        if (context != null) {
            MainThread.post {
                Toast.makeText(context, getString(R.string.calibrate_gps), Toast.LENGTH_LONG).show()
            }
        }
    }

    fun setNavigationButtonVisible(visible: Boolean) {
        if (visible) binding.buttonNavigation.show() else binding.buttonNavigation.hide()
    }

    fun updateAttribution(engine: MapType) {
        when (engine) {
            MapType.OSM -> {
                binding.osmAttribution.show()
                // OSM attribution uses the app's regular typeface.
                binding.osmAttribution.typeface = AppTypeface.regular
            }
            MapType.MAPBOX,
            MapType.GOOGLE -> binding.osmAttribution.hide()
        }
    }

    fun updateWelsaFenViews() {
        // Visible shows the frame and hides stop; active but not visible shows only the stop
        // button; neither hides both.
        binding.frameWelsaFenDialog.visibility = if (welsaFenVisible) View.VISIBLE else View.GONE
        binding.buttonWelsaFenStop.visibility =
            if (welsaFenVisible || !welsaFenActive) View.GONE else View.VISIBLE
    }

    override fun setGridModeActivated(activated: Boolean) {
        binding.buttonGrid.isActivated = activated
    }

    override fun onMapboxTokenChanged(token: String) {
        // Reloads the current map, then rebuilds the child so the new content is created after the
        // token change.
        mapContent?.reloadMap()

        recreateMapFragment()
    }

    override fun updateMultiSelectButton(
        isSelectionEnabled: Boolean,
        userCount: Int,
        selectedCallType: CallType?,
        availableCallTypes: List<CallType>,
    ) {
        if (isSelectionEnabled) {
            // Uses the selected type, else the first available one; with neither it logs and
            // returns, leaving the card as it was. Selected null and available [PTV_CALL,
            // FDX_CALL] gives PTV_CALL.
            val callType = selectedCallType ?: availableCallTypes.firstOrNull() ?: run {
                AutoTagLogger.error { "Failed to start multiSelecting: no available call types" }
                return
            }

            _binding?.cardViewButtonMultiselect?.show()
            // The dialog offers the call types passed to this call; a pick stores the type and
            // posts ShowSelectionCountAction.
            _binding?.imageViewButtonChangeCallType?.setOnClickListener {
                CallTypeSelectionDialogHolder(requireContext(), availableCallTypes) { selection ->
                    val presenter = mapViewModel
                    presenter.callType = selection
                    presenter.eventSubject.onNext(ShowSelectionCountAction(presenter))
                }
                    .show()
            }

            val iconRes = when (callType) {
                // NONE throws IllegalStateException, so callers must never pass it as the resolved
                // type.
                CallType.NONE -> error("Not reachable")
                CallType.FDX_CALL -> R.drawable.ic_fdx_group_call_selection_inactive
                CallType.PTV_CALL -> R.drawable.ic_video_push_inactive
                CallType.PTVM_CALL -> R.drawable.ic_video_push_ptvm_active
                CallType.BROADCAST_CALL -> R.drawable.ic_broadcast_call_icon
                CallType.VIDEO_STREAMS -> R.drawable.ic_action_video_streams_inactive
                CallType.ADHOC_GROUP_CALL -> R.drawable.ic_adhoc_call_inactive
            }

            _binding?.imageViewMultiselectIcon?.setImageResource(iconRes)
            // With at least one user the card is green and clickable; with zero it is gray and
            // disabled.
            if (userCount > 0) {
                val cardColor = requireContext().getColorCompat(R.color.green_2)
                _binding?.cardViewButtonMultiselect?.setCardBackgroundColor(cardColor)
                _binding?.cardViewButtonMultiselect?.isEnabled = true
            } else {
                val cardColor = requireContext().getColorCompat(R.color.gray_4)
                _binding?.cardViewButtonMultiselect?.setCardBackgroundColor(cardColor)
                _binding?.cardViewButtonMultiselect?.isEnabled = false
            }
        } else {
            _binding?.cardViewButtonMultiselect?.hide()
        }
    }

    override fun onCompassModeChanged(includeCompass: Boolean) {
        // Animates the tactical row, then updates compass views, then tells the child.
        binding.linearLayoutTacticalMap.scheduleLayoutAnimation()
        updateCompassSensor(includeCompass)

        mapContent?.onCompassModeChanged(includeCompass)
    }

    override fun showWelsaFenPoint(
        welsaFen: WelsaFen,
        pointId: Int,
        taskCount: Int,
    ) {
        // Without the details fragment nothing is shown, though the views are still refreshed; its
        // finish callback runs onWelsaFenFinished.
        if (::mapWelsaFenDetailsFragment.isInitialized) {
            welsaFenActive = true
            welsaFenVisible = true
            mapWelsaFenDetailsFragment.showPoint(welsaFen, pointId, taskCount) { onWelsaFenFinished() }
        }
        updateWelsaFenViews()
    }

    override fun requestLocationPermission() {
        val activity = requireActivity() as ActivityBridge
        // The callback clears itself on grant and on denial, so only one result reaches this map;
        // a grant is forwarded to the presenter.
        activity.permissionCallback = object : ActivityBridge.PermissionCallback {
            override fun onGranted() {
                mapViewModel.onLocationPermissionGranted()
                activity.permissionCallback = null
            }

            override fun onDenied() {
                activity.permissionCallback = null
            }
        }
        activity.showTitle(R.string.feature_map)
    }

    override fun onFloorChanged(maxZoom: Int) {
        val args = mapContent?.arguments
        // Restyles only when the new max zoom differs from the child's "max_zoom" argument (18
        // when missing): 18 to 20 restyles, 18 to 18 does nothing.
        if (args != null && getMaxZoom(args) != maxZoom) {
            mapContent?.setMapStyle(maxZoom)
        }
    }

    override fun onCalterixChanged(isCalterix: Boolean) {
        // Night mode is not offered while calterix is on.
        if (isCalterix) binding.buttonNightMode.hide() else binding.buttonNightMode.show()
        // Calterix is fixed in the fragment arguments, so a change needs a full recreation; an
        // unchanged value keeps the current map.
        if (getCalterix(mapContent?.arguments) != isCalterix) {
            recreateMapFragment()
        }
    }

    override fun setFollowActivated(isActive: Boolean) {
        binding.buttonNavigation.isActivated = isActive
    }

    /**
     * Needs mapWelsaFenDetailsFragment initialized; otherwise resetViews throws after the flags
     * and views are cleared.
     */
    override fun onWelsaFenFinished() {
        welsaFenActive = false
        welsaFenVisible = false
        updateWelsaFenViews()
        mapWelsaFenDetailsFragment.resetViews()
    }

    override fun onFloorSelected(level: Int) {
        // No-op for content without level filters; the switch then shows the level the controls
        // report after the update.
        val control = mapContent?.filters ?: return
        control.updateSelection(level)
        binding.levelSwitchView.setSelected(control.getCurrentLevel())
    }

    override fun onMapRecreateRequested() {
        AutoTagLogger.debug { "requestRecreateMapFragment" }
        recreateMapFragment()
    }

    override fun onLocationChanged(location: Location) {
        AutoTagLogger.info { "centerMap: location=$location" }

        // Forwards the new location to the map content.
        mapContent?.updateLocation(location)
    }

    override fun onMapReady() {
        try {
            // Attaches the presenter to the content's map holder with this fragment's arguments;
            // an IllegalStateException from this or joinMapLayers is caught and setup continues.
            mapViewModel.attachView(this, mapContent!!.mapHolder, arguments, MultiSelectCallbacks())
            joinMapLayers(mapContent!!.mapHolder)
        } catch (e: IllegalStateException) {
        }
        val preferences = appSettings.getPreferences(requireContext().applicationContext)
        // The user's last known location is passed as float coordinates, null when unknown, for
        // camera restore.
        val location = mapViewModel.userRepository.currentUser.location
        AutoTagLogger.info(LocationLogMessage(location))
        // Requires stored preferences; the !! throws if none are returned.
        mapContent?.restoreCameraPosition(
            preferences!!,
            location?.latitude?.toFloat(),
            location?.longitude?.toFloat(),
        )
        mapContent?.setEventsListener(MapEventsAdapter(this))
        // The content turns the compass's north with its map.
        mapContent?.bindLocation(AttachFileAction(this))

        // Content with level filters hides the night button and wires the level switch; content
        // without them gets the default filter and a hidden switch.
        mapContent?.filters?.let { levelControls ->
            binding.buttonNightMode.hide()
            // One mutable holder shared by the observers below, so each updates the same filter.
            val levelFilter = Ref.ObjectRef<LevelFilter>()
            levelFilter.element = LevelFilter.DEFAULT
            // A floor passed in the arguments is applied once, then removed
            val floor = arguments?.takeIf { it.containsKey("floor") }?.let { args ->
                val floor = args.getInt("floor")
                arguments?.remove("floor")
                floor
            } ?: levelControls.getCurrentLevel()
            levelControls.updateSelection(floor)

            // Level lists only notify when they change; observers are tied to the child's view
            // lifecycle and stop with it.
            levelControls.stateLiveData.map(LevelListGetter).distinctUntilChanged()
                .observe(mapContent!!.viewLifecycleOwner, LevelsListListener(this)::invoke)
            levelControls.stateLiveData.map(LevelValueGetter)
                .observe(mapContent!!.viewLifecycleOwner, FilterLevelListener(levelFilter, this)::invoke)
            // After the observers are registered the filter takes the current level, then goes to
            // the presenter.
            levelFilter.element = levelFilter.element.copy(level = levelControls.getCurrentLevel())
            binding.levelSwitchView.setOnLevelChanged(LevelChangedListener(levelControls))
            levelControls.stateLiveData.map(HiddenStateFilter)
                .observe(mapContent!!.viewLifecycleOwner, LevelSwitchListener(this, levelControls, levelFilter)::invoke)
            mapViewModel.setLevelFilter(levelFilter.element)
        } ?: run {
            mapViewModel.setLevelFilter(LevelFilter.DEFAULT)
            binding.levelSwitchView.hide()
            // Night mode returns only for Mapbox content; an IllegalStateException from the
            // provider lookup leaves the button as it is.
            try {
                if (mapContent?.mapHolder?.provider == MapType.MAPBOX) {
                    binding.buttonNightMode.show()
                }
            } catch (e: IllegalStateException) {
            }
        }
    }

    override fun onMapEngineChanged(mapEngine: MapType) {
        // Ignores a change to the engine already shown.
        if (mapEngine == mapContent?.mapHolder?.provider) return

        recreateMapFragment()
        updateAttribution(mapEngine)
        setupEngineButtons(mapEngine)

        // Mapbox hides navigation and restores compass buttons from settings; other engines show
        // navigation and turn the compass off.
        if (mapEngine == MapType.MAPBOX) {
            setNavigationButtonVisible(false)
            val settings = SettingsStore(requireContext())
            val nightMode = settings.isMapNightMode()
            setupCompassButtons(settings.isMapCompassMode(), nightMode)
        } else {
            setNavigationButtonVisible(true)
            updateCompassSensor(false)
        }
    }

    override fun setLocalTiles(enabled: Boolean) {
        val args = mapContent?.arguments
        // Forwards only when the value differs from the child's "local_tiles" argument, which is
        // false when missing.
        if (args != null && getLocalTiles(args) != enabled) {
            mapContent?.onLocalTilesChanged(enabled)
        }
    }

    override fun refreshOptionsMenu() {
        // Invalidating makes the framework run the menu creation and preparation above again.
        activity?.invalidateOptionsMenu()
    }

    override fun showUser(user: UserEntry?) {
        // Passes the user, including null, to the map content.
        mapContent?.showPlace(user)
    }

    override fun shouldHideToolbar(): Boolean {
        return false
    }

    override fun onLayersVisibilityChanged(visible: Boolean) {
        mapContent?.setUserMarkersVisible(visible)
    }

    override fun shouldShowBottomBar(): Boolean {
        return true
    }

    override fun getAnalyticsParams(): Bundle {
        return Bundle()
    }

    override fun refresh() {
        // Asks the presenter to reload users.
        presenter.refreshUsers()
    }

    override fun takeSnapshot() {
        // Delegates to the current map content; does nothing without one.
        mapContent?.takeSnapshot()
    }

    override fun getTrackingTag(): String {
        return "MapFragment"
    }
}
