package app.map5

import com.mapbox.mapboxsdk.maps.MapboxMap

class FlagSetListener(
    private val owner: MapboxMapFragment
) : MapboxMap.e_2 {
    /**
     * Marks that the user moved the map; the int argument is ignored.
     */
    override fun d(it: Int) {
        owner.userMoved = true
    }
}
