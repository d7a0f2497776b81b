/*
 * Wraps receiver.updateInnerLocation as a (Location) -> Unit callback, passing each location
 * through unchanged.
 */
package app.location

import android.location.Location

class UpdateInnerLocationRef(
    private val receiver: LocationServiceImpl,
) : (Location) -> Unit {
    override fun invoke(location: Location) {
        receiver.updateInnerLocation(location)
    }
}
