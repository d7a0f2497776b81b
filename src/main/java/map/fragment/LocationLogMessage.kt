package map.fragment

import android.location.Location

/** Log text of the position the map screen centers on when its map is ready. */
class LocationLogMessage(private val location: Location?) : () -> String {
    override fun invoke(): String = "onMapReady: current user location=$location"
}
