/*
 * Builds the log text for a first GPS value only when invoked, showing the location as formatted
 * by describeLocation.
 */
package app.location

import android.location.Location
import app.ui.support.describeLocation

internal class FirstLocationLogMessage(
    private val location: Location
) : () -> String {

    override fun invoke(): String {
        return buildString {
            append("onGpsLocationUpdate: ")
            append("updating, first value. ")
            append("location=")
            append(location.describeLocation())
        }
    }

}
