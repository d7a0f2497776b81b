package app.map5

import com.mapbox.mapboxsdk.camera.CameraPosition
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapboxMap

/** Lazy log line of a new zoom limit ([MaxZoomCallback]). */
class MaxZoomLog(val maxZoom: Int, val map: MapboxMap) : Function0<String> {
    override fun invoke(): String = "setMaxZoom: maxZoom=$maxZoom, current=${map.maxZoomLevel}"
}

/** Lazy log line of a saved camera position ([CameraPositionSaver]). */
class CameraSaveLog(val position: CameraPosition) : Function0<String> {
    override fun invoke(): String = "saveCameraPosition: $position"
}

/** Log text of the camera a Mapbox map starts with (saved or default center, bearing, zoom). */
class InitMapCameraLog(val center: LatLng?, val bearing: Double?, val zoom: Double) : Function0<String> {
    override fun invoke(): String = "initMapCamera: center=$center, bearing=$bearing, zoom=$zoom"
}
