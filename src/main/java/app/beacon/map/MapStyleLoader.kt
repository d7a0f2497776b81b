/*
 * Hands the ready map to the next step: kind 0 waits for the style and calls StyleLoadedCallback
 * with kind 0.
 */
package app.beacon.map

import map.fragment.MapFragment
import app.usermap.MapClickListener
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback

/**
 * Map-ready callback shared by two owners, chosen by `kind`:
 *   kind=0: GeoJsonOverlay
 *   other:  MapFragment
 */
class MapStyleLoader(
    val owner: Any,
    val kind: Int
) : OnMapReadyCallback {
    override fun onMapReady(mapboxMap: MapboxMap) = when (kind) {
        0 -> {
            val overlay = owner as GeoJsonOverlay
            mapboxMap.getStyle(StyleLoadedCallback(overlay, 0))
        }
        else -> {
            val fragment = owner as MapFragment
            // The map is stored on the fragment before the style callback runs and before click
            // handling starts; kind 2 falls into StyleLoadedCallback's MapFragment branch.
            fragment.mapboxMap = mapboxMap
            mapboxMap.getStyle(StyleLoadedCallback(fragment, 2))
            mapboxMap.addOnMapClickListener(MapClickListener(fragment, mapboxMap, 1))
        }
    }
}
