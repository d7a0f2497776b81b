/*
 * When the map is ready, animates one zoom level in when enabled is true, or one level out
 * otherwise, over 500 milliseconds.
 */
package app.map5

import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback

class CameraZoomAnimator(
    private val enabled: Boolean
) : OnMapReadyCallback {
    override fun onMapReady(map: MapboxMap) {
        map.animateCamera(
            if (enabled) CameraUpdateFactory.zoomIn()
            else CameraUpdateFactory.zoomOut(),
            500
        )
    }
}
