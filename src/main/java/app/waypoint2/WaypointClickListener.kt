/*
 * Forwards a map click to the controller as a screen position, converting the tapped coordinates
 * through the map's current projection.
 */
package app.waypoint2

import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapboxMap

class WaypointClickListener(
    private val controller: WaypointController,
    private val mapboxMap: MapboxMap
) : MapboxMap.OnMapClickListener {

    override fun onMapClick(latLng: LatLng): Boolean {
        val screenLocation = mapboxMap.projection.toScreenLocation(latLng)
        // The controller's answer decides whether the click counts as handled.
        return controller.onMapTap(screenLocation)
    }
}
