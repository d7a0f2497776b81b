/*
 * Chains map readiness to style readiness, so FloorLayerReplacer rebuilds the floor layers once
 * the style is loaded.
 */
package app.map5

import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback

class MapboxReadyCallback(private val controller: MapController, private val onSuccess: () -> Unit) : OnMapReadyCallback {
    override fun onMapReady(mapboxMap: MapboxMap) {
        mapboxMap.getStyle(FloorLayerReplacer(controller, onSuccess));
    }
}
