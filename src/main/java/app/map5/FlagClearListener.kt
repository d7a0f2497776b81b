/*
 * Clears the owner's userMoved flag whenever a camera move is cancelled.
 */
package app.map5

import com.mapbox.mapboxsdk.maps.MapboxMap

class FlagClearListener(
    private val owner: MapboxMapFragment
) : MapboxMap.OnCameraMoveCanceledListener {
    override fun onCameraMoveCanceled() {
        owner.userMoved = false
    }
}
