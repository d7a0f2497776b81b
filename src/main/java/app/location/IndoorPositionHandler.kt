package app.location

import android.location.Location
import android.os.Bundle
import app.analytics.AutoTagLogger
import app.indoor.IndoorPosition

/**
 * Turns an indoor position into a Location tagged "indoor" and pushes it to calterixLocation.
 */
class IndoorPositionHandler(val receiver: LocationServiceImpl) : (IndoorPosition) -> Unit {

    override fun invoke(position: IndoorPosition) {
        if (position.gpsPosition == null) {
            AutoTagLogger.verbose(SkipIndoorUpdateLog)
        }
        position.gpsPosition?.let { gpsPosition ->
            val location = Location("indoor")
            location.latitude = gpsPosition.lat
            location.longitude = gpsPosition.lon
            // The time comes from the indoor fix, not from the clock when the event is received.
            location.time = position.time.time
            // A floor of 0 is not attached to the location
            position.floor.takeIf { it != 0 }?.let { newValue ->
                if (location.extras == null) {
                    // extras can be null on a new Location, so a Bundle is created before the
                    // floor is stored.
                    location.extras = Bundle()
                }
                location.extras?.putInt("floor", newValue)
            }
            AutoTagLogger.verbose(IndoorUpdateLog(location))
            receiver.calterixLocation.onNext(location)
        }
    }
}
