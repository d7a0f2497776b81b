package app.map5

import com.mapbox.mapboxsdk.maps.MapboxMap

class MapIdleResetListener(
    private val owner: MapboxMapFragment
) : MapboxMap.b_2 {
    /**
     * Clears userMoved whenever this listener fires.
     */
    override fun c() {
        owner.userMoved = false
    }
}
