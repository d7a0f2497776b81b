/*
 * Once the map is ready, animates the camera to a beacon location with the given edge padding.
 * When the animation reports back, a MapReadyListener built from the map and the owning
 * BeaconLayerManager takes over.
 */
package app.beldarix

import com.norvivex.flex.features.beacon_placement.domain.model.FixedBeacon.Location
import com.mapbox.mapboxsdk.camera.CameraPosition
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback

class CameraPaddingMapCallback(
    private val position: Location,
    private val cameraPadding: CameraPadding,
    private val highZoom: Boolean,
    private val owner: BeaconLayerManager
) : OnMapReadyCallback {
    override fun onMapReady(mapboxMap: MapboxMap) {
        val latLng = LatLng(position.latitude, position.longitude)
        val padding = cameraPadding.run { doubleArrayOf(left, top, right, bottom) }
        // High zoom forces 16; otherwise a view zoomed out below 8 is raised to 8, and -1.0 is
        // passed when already at 8 or closer. For example, zoom 5 without highZoom gives 8, and
        // zoom 12 gives -1.0.
        val zoom = if (highZoom) {
            16.0
        } else if (mapboxMap.cameraPosition.zoom < 8) {
            8.0
        } else {
            -1.0
        }
        val cameraPosition = CameraPosition.Builder().target(latLng).zoom(zoom).padding(padding).build()
        mapboxMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), MapReadyListener(mapboxMap, owner))
    }
}
