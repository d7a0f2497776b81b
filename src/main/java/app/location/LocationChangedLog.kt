package app.location

import android.location.Location
import app.ui.support.describeLocation
import unnamed.LogBuilder

/**
 * Lazy verbose log line describing each received location.
 */
class LocationChangedLog(val location: Location) : () -> String {
    override fun invoke(): String {
        return LogBuilder.start("onLocationChanged ").append(location.describeLocation()).toString()
    }
}
