package app.location

import android.location.Location

/**
 * Forwards each GPS location update to the view.
 */
class GpsLocationUpdateRef(private val r: LocationView) : Function1<Location, Unit> {
    override fun invoke(v: Location) = r.onLocationInternal(v)
}
