/*
 * When the map is ready, animates the camera bearing back to zero and reports the end of the
 * animation to a BearingCameraListener.
 */
package app.map5

import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback

class CameraResetCallback(
    private val owner: MapboxMapFragment,
) : OnMapReadyCallback {
    override fun onMapReady(map: MapboxMap) {
        map.animateCamera(
            CameraUpdateFactory.bearing(0.0),
            BearingCameraListener(owner, map)
        )
    }
}
