/*
 * After a style loads, passes the style to the view model and then reports the current camera
 * position, in that order.
 */
package app.map5

import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.Style

class CameraSyncOnStyleLoad(
    private val owner: MapboxMapFragment,
    private val map: MapboxMap,
) : Style.OnStyleLoaded {
    override fun onStyleLoaded(style: Style) {
        owner.calterixViewModel.onStyleLoaded(style)
        owner.calterixViewModel.onCameraPositionChanged(map.cameraPosition)
    }
}
