package app.map5

import com.mapbox.mapboxsdk.maps.MapboxMap

class CameraPositionSync(
    private val owner: MapboxMapFragment,
    private val mapboxMap: MapboxMap
) : MapboxMap.d_2 {
    override fun a() {
        // Sends each camera change on to the Calterix view model.
        owner.getCalterixViewModel().onCameraPositionChanged(mapboxMap.getCameraPosition())
    }
}
