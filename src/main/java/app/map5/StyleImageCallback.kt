package app.map5

import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback

/**
 * Defers adding a marker image until the map is ready, then until its style has loaded, and hands
 * the work to ImageLoadCallback.
 */
class StyleImageCallback(
    private val owner: LocationMarkerOverlay,
    private val imageResId: Int,
    private val imageName: String
) : OnMapReadyCallback {
    override fun onMapReady(map: MapboxMap) {
        map.getStyle(ImageLoadCallback(owner, imageResId, imageName))
    }
}
