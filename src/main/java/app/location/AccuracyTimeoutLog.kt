/*
 * Lazily builds the verbose log text for a GPS fix accepted because the accuracy wait ran out.
 */
package app.location

import android.location.Location
import app.ui.support.describeLocation

class AccuracyTimeoutLog(private val location: Location) : Function0<String> {
    override fun invoke() = ("onGpsLocationUpdate: updating, accuracy check timeout. location=" +
            location.describeLocation()).toString()
}
