/*
 * Restores the camera from the latitude, longitude, zoom and bearing that MapReadyAction saves in
 * the fragment's preferences. Each value is read with a sentinel default. A key that was never
 * stored becomes a null target or -1.0. The result is applied with moveCamera, without animation.
 */
package app.beldarix

import com.mapbox.mapboxsdk.camera.CameraPosition
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback

class CameraRestorer(val fragment: BeldaRixFragment) : OnMapReadyCallback {
    override fun onMapReady(mapboxMap: MapboxMap) {
        val preferences = fragment.settingsLazy.value.getPreferences(fragment.requireContext())

        // Float.MIN_VALUE marks a value that was never stored
        val savedLat = preferences.getFloat("prefBeldaRixMap_lat", Float.MIN_VALUE)
        val savedLon = preferences.getFloat("prefBeldaRixMap_lon", Float.MIN_VALUE)

        // The centre is restored only when both coordinates were stored; if either is absent, the
        // target is null.
        val center = if (savedLat != Float.MIN_VALUE && savedLon != Float.MIN_VALUE) {
            LatLng(savedLat.toDouble(), savedLon.toDouble())
        } else {
            null
        }

        val zoom = preferences.getFloat("prefBeldaRixMap_zoom", Float.MIN_VALUE)
        val tilt = -1.0
        val bearingPref = preferences.getFloat("prefBeldaRixMap_bearing", Float.MIN_VALUE)
        val bearing: Double
        if (bearingPref != Float.MIN_VALUE) {
            var fixedBearing = bearingPref.toDouble()
            // Folds the stored bearing into [0, 360): 725 becomes 5, and -90 becomes 270.
            while (fixedBearing >= 360.0) {
                fixedBearing -= 360.0
            }
            while (fixedBearing < 0.0) {
                fixedBearing += 360.0
            }
            bearing = fixedBearing
        } else {
            bearing = -1.0
        }

        mapboxMap.moveCamera(
            CameraUpdateFactory.newCameraPosition(
                CameraPosition.Builder().target(center).zoom(if (zoom != Float.MIN_VALUE) zoom.toDouble() else -1.0).tilt(tilt).bearing(bearing).build()
            )
        )
    }
}
