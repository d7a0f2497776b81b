/*
 * Animates the camera to a fixed beacon's location with the given padding once the map is ready,
 * and passes the map and owner to CameraMoveFinished as the animation's callback.
 */
package app.beacon.map

import com.mapbox.mapboxsdk.camera.CameraPosition
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback
import com.norvivex.flex.features.beacon_placement.domain.model.FixedBeacon
import app.beldarix.CameraPadding

class CameraMoveCallback(
    val position: FixedBeacon.Location,
    val cameraPadding: CameraPadding,
    val useHighZoom: Boolean,
    val owner: BeaconMap
) : OnMapReadyCallback {
    override fun onMapReady(mapboxMap: MapboxMap) {
        val target = LatLng(position.latitude, position.longitude)
        // Insets are ordered left, top, right, bottom, as CameraPosition padding takes them.
        val insets = doubleArrayOf(
            cameraPadding.left,
            cameraPadding.top,
            cameraPadding.right,
            cameraPadding.bottom
        )
        // Zoom is 16 when useHighZoom is set; otherwise a current zoom below 8 is raised to 8
        // (zoom 5 gives 8), and any other zoom gives -1.0.
        val newPosition = CameraPosition.Builder()
            .target(target)
            .zoom(if (useHighZoom) 16.0 else if (mapboxMap.cameraPosition.zoom < 8.0) 8.0 else -1.0)
            .padding(insets)
            .build()
        mapboxMap.animateCamera(
            CameraUpdateFactory.newCameraPosition(newPosition),
            CameraMoveFinished(mapboxMap, owner)
        )
    }
}
