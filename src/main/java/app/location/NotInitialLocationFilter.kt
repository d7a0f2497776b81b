/*
 * Drops the LocationServiceImpl.unknownLocation placeholder, comparing with equals, and lets every
 * other location pass.
 */
package app.location

import android.location.Location

object NotInitialLocationFilter : (Location) -> Boolean {
    override fun invoke(location: Location): Boolean {
        return location != LocationServiceImpl.unknownLocation
    }
}
