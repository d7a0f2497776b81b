/*
 * Gives the ready map to a WaypointLayer and routes the map's long clicks to it.
 */
package app.waypoint

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback

class MapReadyCallback(private val layer: WaypointLayer) : OnMapReadyCallback {

    override fun onMapReady(map: GoogleMap) {
        layer.map = map
        map.setOnMapLongClickListener(layer)
    }
}
