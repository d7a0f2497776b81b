/*
 * Forwards each location to the view's onLocationUpdate.
 */
package app.location

import android.location.Location

class LocationUpdateRef(val receiver: LocationView) : (Location) -> Unit {

    override fun invoke(location: Location) {
        receiver.onLocationUpdate(location)
    }
}
