/*
 * A map-ready callback whose kind selects one of two jobs. With kind 0, the owner is a
 * BeldaRixFragment and the camera is restored from values stored in its preferences. With any
 * other kind, the owner is a WaypointController: it is given the map, then a style loader and the
 * tap and long-tap listeners are attached. An owner of the wrong type for the kind fails at the
 * cast.
 */
package app.beacon.map

import app.waypoint2.LocationTapListener
import app.waypoint2.WaypointClickListener
import app.waypoint2.WaypointController
import app.waypoint2.WaypointStyleLoader
import com.mapbox.mapboxsdk.camera.CameraPosition
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback

class CameraRestoreCallback(val owner: Any, val kind: Int) : OnMapReadyCallback {

    override fun onMapReady(mapboxMap: MapboxMap) {
        when (kind) {
            0 -> {
                val placementFragment = owner as BeldaRixFragment
                val prefs = placementFragment.settingsLazy.value
                    .getPreferences(placementFragment.requireContext())
                // Float.MIN_VALUE marks a value that was never stored
                val savedLat = prefs.getFloat("prefBeldaRixMap_lat", Float.MIN_VALUE)
                val savedLon = prefs.getFloat("prefBeldaRixMap_lon", Float.MIN_VALUE)
                val savedZoom = prefs.getFloat("prefBeldaRixMap_zoom", Float.MIN_VALUE)
                val savedBearing = prefs.getFloat("prefBeldaRixMap_bearing", Float.MIN_VALUE)
                // A target is set only when both latitude and longitude were stored; otherwise it
                // stays null.
                val center = if (savedLat != Float.MIN_VALUE && savedLon != Float.MIN_VALUE) {
                    LatLng(savedLat.toDouble(), savedLon.toDouble())
                } else {
                    null
                }
                // A missing zoom becomes -1.0.
                val zoom = if (savedZoom != Float.MIN_VALUE) savedZoom.toDouble() else -1.0
                var bearing = if (savedBearing != Float.MIN_VALUE) savedBearing.toDouble() else -1.0
                // A stored bearing is wrapped into the range 0 to 360: 725 becomes 5, and -30
                // becomes 330. A missing bearing stays -1.0.
                if (savedBearing != Float.MIN_VALUE) {
                    while (bearing >= 360.0) bearing -= 360.0
                    while (bearing < 0.0) bearing += 360.0
                }
                mapboxMap.moveCamera(
                    CameraUpdateFactory.newCameraPosition(
                        CameraPosition.Builder().target(center).zoom(zoom).bearing(bearing).build()
                    )
                )
            }

            else -> {
                val waypointController = owner as WaypointController
                // The map is assigned before the style loader and listeners are attached.
                waypointController.mapboxMap = mapboxMap
                mapboxMap.getStyle(WaypointStyleLoader(waypointController))
                mapboxMap.addOnMapClickListener(WaypointClickListener(waypointController, mapboxMap))
                mapboxMap.addOnMapLongClickListener(LocationTapListener(waypointController))
            }
        }
    }
}
