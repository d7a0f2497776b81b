/*
 * Reports the map's camera position to the view model the first time the map view goes idle; the
 * listener removes itself first, so it fires only once.
 */
package app.map5

import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap

class CameraSaveOnIdle(
    private val owner: MapboxMapFragment,
    private val map: MapboxMap,
) : MapView.OnDidBecomeIdleListener {
    override fun onDidBecomeIdle() {
        owner.mapView?.removeOnDidBecomeIdleListener(this)
        owner.calterixViewModel.onCameraPositionChanged(map.cameraPosition)
    }
}
