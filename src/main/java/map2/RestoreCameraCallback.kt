/*
 * Rebuilds the map's starting state when it becomes ready. It clears the map, applies a max zoom
 * from the fragment's arguments (at least 3), and moves the camera to the zoom, centre and bearing
 * that SavePrefsCallback saved. Zoom falls back to 15 and is capped at the max. The centre falls
 * back to the caller's defaults, and the target and bearing stay unset when no value is found.
 */
package map2

import android.content.SharedPreferences
import android.os.RemoteException
import app.analytics.AutoTagLogger
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.RuntimeRemoteException

class RestoreCameraCallback(
        private val fragment: MapFragment,
        private val prefs: SharedPreferences,
        private val defaultCenterX: Float?,
        private val defaultCenterY: Float?
) : OnMapReadyCallback {
    override fun onMapReady(googleMap: GoogleMap) {
        // Lowest value the max zoom preference may take
        val minZoom = 3f
        try {
            googleMap.clear()
        } catch (e: RemoteException) {
            // Rethrown as RuntimeRemoteException, so the failure leaves onMapReady.
            throw RuntimeRemoteException(e)
        }

        // The value comes from the shared args helper and is raised to the floor below, so a
        // stored 2 becomes 3.
        var maxZoom = map.fragment.MapFragment.argsHelper.getMaxZoom(fragment.arguments).toFloat()
        if (maxZoom < minZoom) {
            maxZoom = minZoom
        }
        googleMap.setMaxZoomPreference(maxZoom)

        // For example, a saved 18 with max 16 becomes 16.
        var zoom = prefs.getFloat("selected_zoomlevel_google", 15f)
        if (zoom > maxZoom) {
            zoom = maxZoom
        }

        // Float.MIN_VALUE is the smallest positive float, used here as "not found"; a saved 0.0
        // still counts as a real value.
        val defaultValue = Float.MIN_VALUE
        val centerX = prefs.getFloat("centerX", defaultCenterX ?: defaultValue)
        val centerY = prefs.getFloat("centerY", defaultCenterY ?: defaultValue)
        // Both coordinates must be found, or no target is set; centerX is the latitude and centerY
        // the longitude, as SavePrefsCallback stores them.
        val latLng = if (centerX != defaultValue && centerY != defaultValue) LatLng(centerX.toDouble(), centerY.toDouble()) else null
        // The bearing uses the same sentinel, so an absent key leaves the builder's default
        // bearing.
        val bearing = prefs.getFloat("bearing_google", Float.MIN_VALUE).takeUnless { it == Float.MIN_VALUE }

        val builder = CameraPosition.Builder()
                .zoom(zoom)
        if (latLng != null) {
            builder.target(latLng)
        }
        if (bearing != null) {
            builder.bearing(bearing)
        }

        AutoTagLogger.verbose { "initMapView == latLng=$latLng, bearing=$bearing, zoom=$zoom" }
        val cameraPosition = builder.build()
        // Moves at once, without animation.
        googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))

        val uiSettings = googleMap.uiSettings
        try {
            // Turns off the map toolbar.
            uiSettings.isMapToolbarEnabled = false
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
    }
}
