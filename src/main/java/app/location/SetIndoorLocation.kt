/*
 * Pushes each location into the controller's location subject via onNext.
 */
package app.location

import android.location.Location

class SetIndoorLocation(val indoorController: LocationServiceImpl) : (Location) -> Unit {
    override fun invoke(location: Location) {
        indoorController.calterixLocation.onNext(location)
    }
}
