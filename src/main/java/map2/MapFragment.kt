/*
 * Hosts a Google MapView for the MapBaseFragment contract: the layout is inflated in onCreateView,
 * the view is found in onViewCreated, and the fragment lifecycle callbacks are forwarded to it.
 * Each map operation wraps its arguments in an OnMapReadyCallback and hands it to getMapAsync, so
 * it runs once the GoogleMap is available. mapView is null before onViewCreated and after
 * onDestroyView; calls through it are skipped then, while mapHolder throws.
 */
package map2

import android.content.SharedPreferences
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.analytics.AutoTagLogger
import app.feature.levelcontrol.LevelControlsViewModel
import app.model2.UserEntry
import com.google.android.gms.maps.MapView
import com.norvivex.flex.novatek.R
import map.fragment.GoogleMapHolder
import map.fragment.MapBaseFragment
import map.fragment.MapHolder
import ui.spinner.AttachFileAction

class MapFragment : MapBaseFragment() {
    private var mapView: MapView? = null

    /**
     * Builds a new GoogleMapHolder on each read and throws IllegalStateException when mapView is
     * null.
     */
    override val mapHolder: MapHolder
        get() = GoogleMapHolder(mapView ?: error("MapView isn't initialized"))
    override val filters: LevelControlsViewModel?
        get() = null

    override fun saveCameraPosition(prefs: SharedPreferences) {
        AutoTagLogger.verbose { "savePrefs ->" }
        // The camera is saved later, when the map is ready; with no mapView nothing is written.
        mapView?.getMapAsync(SavePrefsCallback(prefs))
    }

    override fun onDestroyView() {
        super.onDestroyView()

        mapView?.onDestroy()
        // Clearing the reference makes later lifecycle and map calls no-ops until a new view is
        // created.
        mapView = null
    }

    override fun onLowMemory() {
        super.onLowMemory()

        mapView?.onLowMemory()
    }

    override fun onResume() {
        super.onResume()

        mapView?.onResume()
    }

    override fun onPause() {
        // Forwarded before super, the reverse of onResume's order.
        mapView?.onPause()
        super.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        mapView?.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()

        mapView?.onStart()
    }

    override fun onStop() {
        mapView?.onStop()
        super.onStop()
    }

    override fun release() {
        // do nothing
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // If the layout has no view with this id, mapView stays null and every later call through
        // it is skipped.
        mapView = view.findViewById(R.id.mapView)

        // onCreate must reach the MapView before getMapAsync or any other forwarded lifecycle
        // call; savedInstanceState carries what MapView wrote in onSaveInstanceState.
        mapView?.onCreate(savedInstanceState)

        mapView?.getMapAsync(RefreshFragmentCallback(this))
    }

    override fun restoreCameraPosition(prefs: SharedPreferences, defaultCenterX: Float?, defaultCenterY: Float?) {
        // Restores from prefs and from the "max_zoom" argument that MaxZoomCallback writes.
        mapView?.getMapAsync(RestoreCameraCallback(this, prefs, defaultCenterX, defaultCenterY))
    }

    override fun takeSnapshot() {
    }

    override fun reloadMap() {
    }

    override fun bindLocation(item: AttachFileAction) {
    }

    override fun setMapStyle(maxZoom: Int) {
        // Only the max zoom is applied; MaxZoomCallback also stores it in this fragment's
        // arguments.
        mapView?.getMapAsync(MaxZoomCallback(maxZoom, this))
    }

    override fun setLevelsVisible(visible: Boolean) {
    }

    override fun setSelected(zoomIn: Boolean) {
        mapView?.getMapAsync(AudioRouter(zoomIn))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.fragment_mapview_google, container, false)

    override fun setUserMarkersVisible(visible: Boolean) {
    }

    override fun setFollowing(following: Boolean) {
    }

    override fun showPlace(user: UserEntry?) {
    }

    override fun showMessage(message: String) {
    }

    override fun updateLocation(location: Location) {
        // Moves the camera to the location with animation, once the map is ready.
        mapView?.getMapAsync(MoveToLocationCallback(location))
    }
}
