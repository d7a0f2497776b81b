/*
 * Once the map is ready, stores it on the GridOverlay, then requests its style through
 * GridStyleListener.
 */
package app.map5

import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback

class MapReadyCallback(private val controller: GridOverlay) : OnMapReadyCallback {
    override fun onMapReady(mapboxMap: MapboxMap) {
        controller.map = mapboxMap;
        mapboxMap.getStyle(GridStyleListener(controller));
    }
}
