/*
 * Predicate rejecting the unknownLocation default, with the same test as HasLocationFilter.
 */
package app.location

import android.location.Location

class IsValidLocationFilter : Function1<Location, Boolean> {
    override fun invoke(location: Location) = location != LocationServiceImpl.Companion.unknownLocation
}
