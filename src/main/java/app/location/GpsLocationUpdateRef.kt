/*
 * Hands each location to the view's onLocationInternal callback.
 */
package app.location

import android.location.Location

class GpsLocationUpdateRef(private val view: LocationView) : Function1<Location, Unit> {
    override fun invoke(location: Location) = view.onLocationInternal(location)
}
