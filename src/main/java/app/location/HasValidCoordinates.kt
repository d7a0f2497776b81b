/*
 * Accepts indoor positions whose GPS position exists with both coordinates nonzero; lat 0.0, lon
 * 12.5 fails.
 */
package app.location

import app.indoor.IndoorPosition

object HasValidCoordinates : (IndoorPosition) -> Boolean {
    override fun invoke(position: IndoorPosition): Boolean {
        val gpsPosition = position.gpsPosition ?: return false
        return gpsPosition.lat != 0.0 && gpsPosition.lon != 0.0
    }
}
