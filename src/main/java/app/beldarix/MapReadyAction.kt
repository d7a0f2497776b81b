package app.beldarix

import android.location.Location
import com.mapbox.mapboxsdk.camera.CameraPosition
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback

class MapReadyAction(val target: Any, val kind: Int) : OnMapReadyCallback {
    override fun onMapReady(mapboxMap: MapboxMap) {
        when (kind) {
            // kind 0 saves the camera as floats under the same keys CameraRestorer reads.
            0 -> {
                // remember the current camera position
                val fragment = target as BeldaRixFragment
                val position = mapboxMap.cameraPosition
                val latitude = position.target.latitude.toFloat()
                val longitude = position.target.longitude.toFloat()
                val zoom = position.zoom.toFloat()
                val bearing = position.bearing.toFloat()
                fragment.settingsLazy.value.getPreferences(fragment.requireContext()).edit().putFloat("prefBeldaRixMap_lat", latitude).putFloat("prefBeldaRixMap_lon", longitude).putFloat("prefBeldaRixMap_zoom", zoom).putFloat("prefBeldaRixMap_bearing", bearing).apply()
            }

            else -> {
                // move the camera to the location
                val location = target as Location
                // Zoom, tilt and bearing stay at the builder's -1.0 (kept as they are), and the move is animated over 300 ms.
                mapboxMap.animateCamera(CameraUpdateFactory.newCameraPosition(CameraPosition.Builder().target(LatLng(location)).build()), 300)
            }
        }
    }
}
