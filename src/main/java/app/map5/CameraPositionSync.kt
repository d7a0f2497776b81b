package app.map5

import com.mapbox.mapboxsdk.maps.MapboxMap

class CameraPositionSync(
    private val owner: MapboxMapFragment,
    private val mapboxMap: MapboxMap
) : MapboxMap.OnCameraMoveListener {
    override fun onCameraMove() {
        // Sends each camera change on to the Calterix view model.
        owner.calterixViewModel.onCameraPositionChanged(mapboxMap.getCameraPosition())
    }
}
