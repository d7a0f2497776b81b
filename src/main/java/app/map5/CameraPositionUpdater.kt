/*
 * Forwards each camera move's current position to the owner's floor plan view model.
 */
package app.map5

import com.mapbox.mapboxsdk.maps.MapboxMap

class CameraPositionUpdater(
    private val owner: MapboxMapFragment,
    private val mapboxMap: MapboxMap
) : MapboxMap.OnCameraMoveListener {
    override fun onCameraMove() {
        owner.getFloorPlanViewModel().onCameraPositionChanged(mapboxMap.getCameraPosition())
    }
}
