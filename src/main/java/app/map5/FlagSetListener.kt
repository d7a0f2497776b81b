/*
 * Sets the owner's userMoved flag at the start of every camera move, whatever the reason.
 */
package app.map5

import com.mapbox.mapboxsdk.maps.MapboxMap

class FlagSetListener(
    private val owner: MapboxMapFragment
) : MapboxMap.OnCameraMoveStartedListener {
    override fun onCameraMoveStarted(reason: Int) {
        owner.userMoved = true
    }
}
