/*
 * Once the map is ready, requests its style and gives StyleReadyAction the overlay, the GeoJSON
 * text and kind 0.
 */
package app.beacon.map

import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback

class BeaconMapLoader(
    val owner: GeoJsonOverlay,
    val geoJson: String
) : OnMapReadyCallback {

    override fun onMapReady(mapboxMap: MapboxMap) {
        mapboxMap.getStyle(StyleReadyAction(owner, geoJson, 0))
    }
}
