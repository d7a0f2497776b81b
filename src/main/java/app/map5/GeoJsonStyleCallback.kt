/*
 * Once the map is ready, asks for its style and passes the owner and the raw GeoJSON string on to
 * StyleLoadCallback.
 */
package app.map5

import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback

class GeoJsonStyleCallback(
    private val owner: OverlayLayers,
    private val geoJson: String
) : OnMapReadyCallback {
    override fun onMapReady(map: MapboxMap) {
        map.getStyle(StyleLoadCallback(owner, geoJson))
    }
}
