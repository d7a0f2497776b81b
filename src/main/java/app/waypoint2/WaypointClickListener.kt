package app.waypoint2

import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapboxMap

/**
 * Forwards map clicks to the controller, converting the tapped coordinate to a screen point first.
 */
class WaypointClickListener(
    private val controller: WaypointController,
    private val mapboxMap: MapboxMap
) : MapboxMap.k_2 {

    override fun a(latLng: LatLng): Boolean {
        val screenLocation = mapboxMap.c.b(latLng)
        return controller.selectAt(screenLocation)
    }
}
