package map.fragment

import android.content.Context
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import app.base.BaseView
import app.config.flags.ConfigStore
import app.context.CallType
import app.di.AppComponentHolder
import app.emergency2.EmergencyGateway
import app.errors.ErrorEvent
import app.map4.MapPresenter
import app.model2.UserEntry
import app.pelletia.WelsaFen
import app.ui.support.showToastRes
import com.mapbox.geojson.FeatureCollection
import com.mapbox.mapboxsdk.Mapbox
import com.mapbox.mapboxsdk.annotations.MarkerOptions
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.Style
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventData.Gps
import com.norvivex.flex.MapType
import com.norvivex.flex.SettingsStore
import com.norvivex.flex.app.main.view.BaseFragment
import com.norvivex.flex.novatek.R
import org.koin.core.component.get
import settings.Settings.LightingSelection

/**
 * The map screen: a Mapbox map showing the users' positions, centered as its arguments ask (on a
 * user, a guard tour, an emergency or a point from a message). The [MapPresenter] drives it.
 */
class MapFragment : BaseFragment(), MapView2, BaseView {

    /** Shows a message by its string resource as a short toast. */
    class ShowToastAction(private val context: Context) : (Int) -> Unit {
        override fun invoke(messageRes: Int) {
            context.showToastRes(messageRes)
        }
    }

    /**
     * Asks for a position as "latitude, longitude" and centers the map on it; text that is no
     * valid position is refused with a message.
     */
    class GoToDialogAction(private val fragment: MapFragment) : (Any) -> Unit {
        override fun invoke(feature: Any) {
            val context = fragment.requireContext()
            val input = EditText(context).apply { setHint(R.string.map_goto_dialog_hint) }
            AlertDialog.Builder(context)
                .setTitle(R.string.map_goto_dialog_title)
                .setView(input)
                .setPositiveButton(android.R.string.ok) { _, _ ->
                    val numbers = input.text.split(',', ';', ' ').filter { it.isNotBlank() }.map { it.toDoubleOrNull() }
                    val latitude = numbers.getOrNull(0)
                    val longitude = numbers.getOrNull(1)
                    if (numbers.size == 2 && latitude != null && longitude != null &&
                        latitude in -90.0..90.0 && longitude in -180.0..180.0) {
                        fragment.moveTo(latitude, longitude)
                    } else {
                        context.showToastRes(R.string.map_goto_unable_parse_coordinates)
                    }
                }
                .setNegativeButton(android.R.string.cancel, null)
                .show()
        }
    }

    /**
     * Lets the user pick the map's night lighting: no filter turns night mode off, a colour turns
     * it on with that filter (the "map_night_mode" and "map_lighting_color" preferences
     * SettingsStore reads).
     */
    class NightModeDialogAction(private val fragment: MapFragment) : (Any) -> Unit {
        override fun invoke(feature: Any) {
            val context = fragment.requireContext()
            val settings = SettingsStore(context)
            val choices = listOf(
                LightingSelection.NO_FILTER to R.string.map_nightmode_no_filter,
                LightingSelection.RED to R.string.map_nightmode_red,
                LightingSelection.GREEN to R.string.map_nightmode_green,
                LightingSelection.BLUE to R.string.map_nightmode_blue,
            )
            val current = if (settings.isMapNightMode()) settings.getAlleTraColor() else LightingSelection.NO_FILTER
            AlertDialog.Builder(context)
                .setTitle(R.string.map_nightmode_dialog_title_new)
                .setSingleChoiceItems(
                    choices.map { context.getString(it.second) }.toTypedArray(),
                    choices.indexOfFirst { it.first == current },
                ) { dialog, which ->
                    val selection = choices[which].first
                    settings.prefs.edit()
                        .putBoolean("map_night_mode", selection != LightingSelection.NO_FILTER)
                        .putString("map_lighting_color", selection.name)
                        .apply()
                    dialog.dismiss()
                }
                .show()
        }
    }

    /** A feature's details shown in a popup window over the map; close() takes it down. */
    class DetailsDialog(private val popup: PopupWindow) {
        fun close() = popup.dismiss()
    }

    /**
     * Takes the call type picked in the call-type dropdown as the one the selection call starts
     * ([MapPresenter.callType]).
     */
    class CallTypeSelectedListener(private val fragment: MapFragment) : (CallType) -> Unit {
        override fun invoke(callType: CallType) {
            fragment.currentPresenter?.callType = callType
        }
    }

    companion object {
        const val ARG_USER_ID = "map_user_id"
        const val ARG_FLOOR = "map_floor"
        const val ARG_WELSAFEN_ID = "map_guard_tour_id"
        const val ARG_LATITUDE = "map_latitude"
        const val ARG_LONGITUDE = "map_longitude"
        const val ARG_ICON = "map_icon"
        const val ARG_MAX_ZOOM = "map_max_zoom"
        private const val MBAT_KEY = "mbat"
        private const val ZOOM = 16.0

        /** Builds and reads the arguments of the map screen. */
        @JvmField
        val argsHelper: Companion = this

        /** True when the arguments turn the indoor (Calterix) floor plans on ("calterix"). */
        fun isCalterixEnabled(args: Bundle?): Boolean = args?.getBoolean("calterix") ?: false

        fun createUserArgs(userId: Int, floor: Int?): Bundle = Bundle().apply {
            putInt(ARG_USER_ID, userId)
            floor?.let { putInt(ARG_FLOOR, it) }
        }

        fun createWelsaFenArgs(tourId: Int): Bundle = Bundle().apply { putInt(ARG_WELSAFEN_ID, tourId) }

        fun createNavigationArgs(icon: Int, latitude: Double, longitude: Double): Bundle = Bundle().apply {
            putInt(ARG_ICON, icon)
            putDouble(ARG_LATITUDE, latitude)
            putDouble(ARG_LONGITUDE, longitude)
        }

        fun createEmergencyArgs(gps: Gps, floor: Int?): Bundle = Bundle().apply {
            putDouble(ARG_LATITUDE, gps.lat)
            putDouble(ARG_LONGITUDE, gps.lon)
            floor?.let { putInt(ARG_FLOOR, it) }
        }

        /** An emergency's position and the user who raised it; the map centers on the position. */
        fun createArguments(gps: Gps, userId: Int?): Bundle = createEmergencyArgs(gps, null).apply {
            userId?.let { putInt(ARG_USER_ID, it) }
        }

        /** The highest zoom the screen allows, or null for the map's own limit. */
        fun getMaxZoom(args: Bundle?): Double? = args?.takeIf { it.containsKey(ARG_MAX_ZOOM) }?.getDouble(ARG_MAX_ZOOM)

        /** Night mode of the Mapbox map content, as the map screen puts it into its arguments. */
        fun getNightMode(args: Bundle?) = args?.getBoolean("night_mode") ?: false
    }

    private var currentMapView: MapView? = null

    /** The map view, while the screen's view exists. */
    internal val mapView: MapView
        get() = currentMapView!!

    /** Map features whose popup images the loaded style needs; none until features are shown. */
    internal var features: FeatureCollection? = null

    /** The details popup of a clicked map feature while it is shown. */
    internal var detailsDialog: DetailsDialog? = null

    /** The call-type dropdown while it is shown; taken down when the screen pauses. */
    var popupWindow: PopupWindow? = null
    private var map: MapboxMap? = null

    /** The map once it is ready (= map). */
    internal var mapboxMap: MapboxMap?
        get() = map
        set(value) {
            map = value
        }
    private var currentPresenter: MapPresenter? = null

    /** The presenter of the shown map; set once the map style has loaded. */
    internal val presenter: MapPresenter
        get() = currentPresenter!!

    override fun isInitial(): Boolean = false

    override fun getFragmentName(): String = MapFragment::class.java.name

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val token = AppComponentHolder.component!!.getComponent(ConfigStore::class.java).getValueOrNull(MBAT_KEY)
        if (!Mapbox.hasInstance()) Mapbox.getInstance(requireContext(), token) else Mapbox.setAccessToken(token)
        return inflater.inflate(R.layout.fragment_mapview_mapbox, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        currentMapView = view.findViewById(R.id.mapView)
        currentMapView?.onCreate(savedInstanceState)
        currentMapView?.getMapAsync { mapboxMap ->
            map = mapboxMap
            getMaxZoom(arguments)?.let { mapboxMap.setMaxZoomPreference(it) }
            mapboxMap.setStyle(Style.MAPBOX_STREETS) {
                val mapPresenter = MapPresenter(get<EmergencyGateway>())
                currentPresenter = mapPresenter
                mapPresenter.attachView(this)
                showArguments(mapPresenter)
            }
        }
    }

    /** Centers the map as the arguments ask. */
    private fun showArguments(mapPresenter: MapPresenter) {
        val args = arguments ?: return
        if (args.containsKey(ARG_LATITUDE)) {
            moveTo(args.getDouble(ARG_LATITUDE), args.getDouble(ARG_LONGITUDE))
        } else if (args.containsKey(ARG_USER_ID)) {
            val user = mapPresenter.findUser(args.getInt(ARG_USER_ID))
            val location = user?.location
            if (user != null && location != null) mapPresenter.showUser(user, location)
        }
    }

    private fun moveTo(latitude: Double, longitude: Double) {
        map?.animateCamera(CameraUpdateFactory.newLatLngZoom(LatLng(latitude, longitude), ZOOM))
    }

    override fun onStart() {
        super.onStart()
        currentMapView?.onStart()
    }

    override fun onResume() {
        super.onResume()
        currentMapView?.onResume()
    }

    override fun onPause() {
        popupWindow?.dismiss()
        popupWindow = null
        currentMapView?.onPause()
        super.onPause()
    }

    override fun onStop() {
        currentMapView?.onStop()
        super.onStop()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        currentMapView?.onSaveInstanceState(outState)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        currentMapView?.onLowMemory()
    }

    override fun onDestroyView() {
        currentPresenter?.detachView()
        currentPresenter = null
        map = null
        currentMapView?.onDestroy()
        currentMapView = null
        super.onDestroyView()
    }

    override fun updateLocation(location: Location) = moveTo(location.latitude, location.longitude)

    override fun setProvider(provider: MapType) {}

    override fun setLevel(it: Int) {}

    override fun setLoading(isLoading: Boolean) {}

    override fun setLevelsVisible(visible: Boolean) {}

    override fun setZoomLevel(zoom: Int) {
        map?.animateCamera(CameraUpdateFactory.zoomTo(zoom.toDouble()))
    }

    override fun hideLoading() {}

    override fun zoomToUser() {
        currentPresenter?.currentLocation?.let { updateLocation(it) }
    }

    override fun setProgress(show: Boolean) {}

    override fun setCompassVisible(visible: Boolean) {
        map?.uiSettings?.isCompassEnabled = visible
    }

    override fun updateUsers(onlineUsersVisible: Boolean, count: Int, userTypeFilter: CallType, users: List<CallType>) = refreshUsers()

    override fun setTrafficVisible(visible: Boolean) {}

    override fun setSatelliteVisible(visible: Boolean) {}

    override fun moveCamera(welsaFen: WelsaFen, count: Int, pointIndex: Int) {}

    /** One marker a user, at the user's last position. */
    override fun refreshUsers() {
        val mapboxMap = map ?: return
        val users = currentPresenter?.visibleUsers() ?: return
        mapboxMap.clear()
        for (user in users) {
            val location = user.location ?: continue
            mapboxMap.addMarker(MarkerOptions().position(LatLng(location.latitude, location.longitude)).title(user.baseName))
        }
    }

    override fun showPlace(place: UserEntry?) {
        place?.location?.let { updateLocation(it) }
    }

    override fun clearSelection() {
        map?.deselectMarkers()
    }

    override fun setFollowing(following: Boolean) {}

    override fun showMessage(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    override fun takeSnapshot() {}

    override fun enableLocation() {}

    override fun hideMap() {
        currentMapView?.visibility = View.GONE
    }

    override fun onError(error: ErrorEvent) {
        error.throwable?.message?.let { showMessage(it) }
    }
}
