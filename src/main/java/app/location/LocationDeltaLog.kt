/*
 * Lazily builds a verbose log line pairing a new GPS fix with the previous one and the
 * milliseconds between their timestamps, as computed in GpsLocationRef.
 */
package app.location

import android.location.Location
import app.ui.support.describeLocation

class LocationDeltaLog(private val newLocation: Location, private val oldLocation: Location,
                       private val deltaTime: Long) : Function0<String> {
    override fun invoke() = ("onGpsLocationUpdate: newLocation=" +
            newLocation.describeLocation() +
            ", oldLocation=${oldLocation.describeLocation()}" +
            ", deltaTime=${deltaTime}")
}
