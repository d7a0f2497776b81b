/*
 * Runs after a gesture and checks the camera zoom. Below 2.0, it detaches the listener passed as
 * owner and applies a single zoomOut. With kind 0 the owner is an OnMoveListener; with any other
 * kind it is an OnScaleListener.
 */
package app.beacon.map

import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback

class ZoomOutListener(val owner: Any, val kind: Int) : OnMapReadyCallback {

    override fun onMapReady(mapboxMap: MapboxMap) {
        when (kind) {
            0 -> {
                val zoomListener = owner as MapboxMap.OnMoveListener
                // Below zoom level 2 the listener is dropped and the camera is moved back
                if (mapboxMap.cameraPosition.zoom < 2.0) {
                    // Once removed, the move listener is added back only by ListenerRegistration,
                    // when a camera animation finishes.
                    mapboxMap.removeOnMoveListener(zoomListener)
                    mapboxMap.moveCamera(CameraUpdateFactory.zoomOut())
                }
            }

            else -> {
                val zoomListener = owner as MapboxMap.OnScaleListener
                // The scale listener uses the same 2.0 threshold and the same zoomOut step as the
                // move listener.
                if (mapboxMap.cameraPosition.zoom < 2.0) {
                    mapboxMap.removeOnScaleListener(zoomListener)
                    mapboxMap.moveCamera(CameraUpdateFactory.zoomOut())
                }
            }
        }
    }
}
