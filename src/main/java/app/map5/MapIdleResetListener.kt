/*
 * Clears the owner's userMoved flag whenever the camera becomes idle.
 */
package app.map5

import com.mapbox.mapboxsdk.maps.MapboxMap

class MapIdleResetListener(
    private val owner: MapboxMapFragment
) : MapboxMap.OnCameraIdleListener {
    override fun onCameraIdle() {
        owner.userMoved = false
    }
}
