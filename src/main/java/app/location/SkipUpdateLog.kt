package app.location

import android.location.Location
import app.ui.support.describeLocation

/**
 * Log text used when a GPS fix is dropped because the calterix source is active.
 */
class SkipUpdateLog(private val location: Location) : Function0<String> {
    override fun invoke() = ("onGpsLocationUpdate: using calterix location listener, " +
            "skipping update. location=" +
            location.describeLocation()).toString()
}
