/*
 * Indoor fix with ids, time, and optional GPS and pixel positions; ids default to -1, time to the
 * epoch and floor to 0.
 */
package app.indoor

import java.util.Date

data class IndoorPosition(
    val locationId: Int = -1,
    val levelId: Int = -1,
    val userId: Int = -1,
    val time: Date = Date(0),
    val gpsPosition: GpsPosition? = null,
    val pixelPosition: PixelPosition? = null,
    val floor: Int = 0,
    val isEmergency: Boolean = false,
)
