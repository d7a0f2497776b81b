/*
 * At the end of each pinch-scale gesture, recomputes the bearing from the map and rotates the
 * compass through the owner's bearing listener, if one is set. Begin and scale events are ignored.
 */
package app.map5

import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.android.gestures.StandardScaleGestureDetector

class ScaleGestureHandler(
    private val owner: MapboxMapFragment,
    private val map: MapboxMap,
) : MapboxMap.OnScaleListener {
    override fun onScaleEnd(detector: StandardScaleGestureDetector) {
        owner.bearingListener?.rotateCompass(owner.computeBearing(map))
    }

    override fun onScaleBegin(detector: StandardScaleGestureDetector) = Unit

    override fun onScale(detector: StandardScaleGestureDetector) = Unit
}
