/*
 * Builds a log message that embeds the location's string form each time it is invoked.
 */
package map.fragment

import android.location.Location

class LocationLogger(private val location: Location) : () -> String {
    override fun invoke(): String {
        return "initMapView: currentUserLocation=$location"
    }
}
