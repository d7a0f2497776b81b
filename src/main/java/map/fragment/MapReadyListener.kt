/*
 * When the map is ready, it registers this controller's cleanup under its mapKey and routes map
 * clicks to the controller. A null key skips the registration, but clicks are still handled.
 */
package map.fragment

import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback

class MapReadyListener(private val owner: BaseMapController) : OnMapReadyCallback {
    override fun onMapReady(mapboxMap: MapboxMap) {
        val key = owner.mapKey
        if (key != null) {
            // Put replaces any earlier callback stored under the same key.
            BaseMapController.Companion.listeners.put(key, MapCleanupCallback(owner))
        }

        mapboxMap.addOnMapClickListener(MapClickListener(owner, mapboxMap))
    }
}
