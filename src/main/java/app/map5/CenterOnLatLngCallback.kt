package app.map5

import com.mapbox.mapboxsdk.camera.a_2
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback

class CenterOnLatLngCallback(private val target: LatLng) : OnMapReadyCallback {
    override fun onMapReady(mapboxMap: MapboxMap) {
        // Moves the camera only when the target is more than 1.0 away from the current center,
        // avoiding a redundant animation for tiny changes.
        if (mapboxMap.cameraPosition.target.a(target) > 1.0) {
            // The -1.0 arguments are passed for zoom, bearing and tilt, which leave those
            // unchanged.
            val update = a_2.b_2(-1.0, target, -1.0, -1.0, null);
            mapboxMap.f(update, null);
        }
    }
}
