/*
 * Predicate passing a location only when it differs from the service's unknownLocation default.
 */
package app.location

import android.location.Location

class HasLocationFilter : Function1<Location, Boolean> {
    override fun invoke(location: Location) = location != LocationServiceImpl.Companion.unknownLocation
}
