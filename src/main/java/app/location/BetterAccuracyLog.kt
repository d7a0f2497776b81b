/*
 * Lazily builds the verbose log text for a GPS fix accepted because its accuracy beat the previous
 * fix.
 */
package app.location

import android.location.Location
import app.ui.support.describeLocation

class BetterAccuracyLog(private val location: Location) : Function0<String> {
    override fun invoke() = ("onGpsLocationUpdate: updating, better accuracy. location=" +
            location.describeLocation()).toString()
}
