/*
 * Pans the map camera to a fixed point once the map is ready, animating only when the current
 * center is more than one metre away.
 */
package app.map5

import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback

class CenterOnLatLngCallback(private val target: LatLng) : OnMapReadyCallback {
    override fun onMapReady(mapboxMap: MapboxMap) {
        if (mapboxMap.cameraPosition.target.distanceTo(target) > 1.0) {
            // Only the target changes; zoom, bearing and tilt are left unchanged.
            val update = CameraUpdateFactory.newLatLng(target);
            mapboxMap.animateCamera(update, null);
        }
    }
}
