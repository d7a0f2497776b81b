package app.map5

import com.mapbox.mapboxsdk.camera.CameraPosition
import com.mapbox.mapboxsdk.maps.MapboxMap

/** Lazy log line of a new zoom limit ([MaxZoomCallback]). */
class MaxZoomLog(val maxZoom: Int, val map: MapboxMap) : Function0<String> {
    override fun invoke(): String = "setMaxZoom: maxZoom=$maxZoom, current=${map.maxZoomLevel}"
}

/** Lazy log line of a saved camera position ([CameraPositionSaver]). */
class CameraSaveLog(val position: CameraPosition) : Function0<String> {
    override fun invoke(): String = "saveCameraPosition: $position"
}
