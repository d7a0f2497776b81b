/*
 * Lazily builds the onLocationChanged log line, describing the location only when invoked.
 */
package app.location

import android.location.Location
import app.ui.support.describeLocation

class LocationChangedLog(val location: Location) : () -> String {
    override fun invoke(): String {
        return StringBuilder("onLocationChanged ").append(location.describeLocation()).toString()
    }
}
