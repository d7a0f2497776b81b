package app.map5

import com.mapbox.mapboxsdk.maps.MapboxMap

class FlagClearListener(
    private val owner: MapboxMapFragment
) : MapboxMap.c_2 {
    /**
     * Clears userMoved whenever this listener fires.
     */
    override fun b() {
        owner.userMoved = false
    }
}
