package map.fragment

import android.content.Context
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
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
import com.mapbox.mapboxsdk.Mapbox
import com.mapbox.mapboxsdk.annotations.MarkerOptions
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.Style
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventData.Gps
import com.norvivex.flex.MapType
import com.norvivex.flex.app.main.view.BaseFragment
import com.norvivex.flex.novatek.R
import org.koin.core.component.get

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
    }

    private var mapView: MapView? = null
    private var map: MapboxMap? = null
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
        mapView = view.findViewById(R.id.mapView)
        mapView?.onCreate(savedInstanceState)
        mapView?.getMapAsync { mapboxMap ->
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
        mapView?.onStart()
    }

    override fun onResume() {
        super.onResume()
        mapView?.onResume()
    }

    override fun onPause() {
        mapView?.onPause()
        super.onPause()
    }

    override fun onStop() {
        mapView?.onStop()
        super.onStop()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView?.onSaveInstanceState(outState)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapView?.onLowMemory()
    }

    override fun onDestroyView() {
        currentPresenter?.detachView()
        currentPresenter = null
        map = null
        mapView?.onDestroy()
        mapView = null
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
        mapView?.visibility = View.GONE
    }

    override fun onError(error: ErrorEvent) {
        error.throwable?.message?.let { showMessage(it) }
    }
}
