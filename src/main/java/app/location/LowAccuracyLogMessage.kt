/*
 * Builds, only when invoked, the log text for a GPS update skipped for insufficient accuracy, with
 * the location formatted by describeLocation.
 */
package app.location

import android.location.Location
import app.ui.support.describeLocation

internal class LowAccuracyLogMessage(
    private val location: Location
) : () -> String {

    override fun invoke(): String {
        return buildString {
            append("onGpsLocationUpdate: ")
            append("skipping update, insufficient accuracy. ")
            append("location=")
            append(location.describeLocation())
        }
    }

}
