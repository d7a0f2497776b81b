package app.location

import android.location.Location
import app.ui.support.describeLocation
import unnamed.LogBuilder

/**
 * Lazy verbose log text for an indoor position that is being applied as a location.
 */
class IndoorUpdateLog(val location: Location) : () -> String {
    override fun invoke(): String {
        return LogBuilder.start("updateInnerLocationFromIndoorPosition: updating, location=")
            .append(location.describeLocation())
            .toString()
    }
}
