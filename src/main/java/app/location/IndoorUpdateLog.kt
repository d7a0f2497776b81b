/*
 * Lazily builds the debug text for an indoor-position location update, formatting the location
 * only when invoked.
 */
package app.location

import android.location.Location
import app.ui.support.describeLocation

class IndoorUpdateLog(val location: Location) : () -> String {
    override fun invoke(): String {
        return StringBuilder("updateInnerLocationFromIndoorPosition: updating, location=")
            .append(location.describeLocation())
            .toString()
    }
}
