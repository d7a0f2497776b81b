package app.map5

import com.mapbox.mapboxsdk.camera.CameraPosition
import com.mapbox.mapboxsdk.geometry.LatLngBounds
import com.mapbox.mapboxsdk.maps.MapboxMap

/**
 * Bounds of the map's viewport at the given camera: the four corners of the visible region.
 */
fun MapboxMap.getLatLngBounds(cameraPosition: CameraPosition): LatLngBounds.Builder {
    val region = projection.visibleRegion
    return LatLngBounds.Builder()
        .include(region.farLeft)
        .include(region.farRight)
        .include(region.nearLeft)
        .include(region.nearRight)
}
