/*
 * Once the map is ready, requests its style, which is delivered to a BeaconStyleLoader holding the
 * owner and the map.
 */
package app.beldarix

import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback

class MapReadyCallback(
    private val owner: BeaconLayerManager
) : OnMapReadyCallback {
    override fun onMapReady(mapboxMap: MapboxMap) {
        mapboxMap.getStyle(BeaconStyleLoader(owner, mapboxMap))
    }
}
