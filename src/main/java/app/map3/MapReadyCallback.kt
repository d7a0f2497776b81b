/*
 * When the map is ready, this stores it on the UserMarkerLayer, then runs the position-0 user
 * style setup and long-click handling against that layer.
 */
package app.map3

import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback

internal class MapReadyCallback(private val listenedHandler: UserMarkerLayer) : OnMapReadyCallback {

    override fun onMapReady(mapboxMap: MapboxMap) {
        listenedHandler.map = mapboxMap
        mapboxMap.getStyle(StyleLayersListener(listenedHandler, 0))
        mapboxMap.addOnMapLongClickListener(MapLongClickListener(listenedHandler, mapboxMap, 0))
    }
}
