/*
 * When the map is ready, fetches its style and passes the marker overlay to MarkerLayerSetup.
 */
package app.map5

import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback

class MapViewListener(
    private val owner: LocationMarkerOverlay,
) : OnMapReadyCallback {
    override fun onMapReady(map: MapboxMap) {
        map.getStyle(MarkerLayerSetup(owner))
    }
}
