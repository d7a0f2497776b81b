/*
 * Formats a location update as one log line listing each field of the location, built only when
 * the function is invoked.
 */
package positioning

import com.calterix.android.locator.Location

internal class LocationChangedMessage(
    private val source: LocationTracker,
    private val location: Location,
) : () -> String {
    override fun invoke(): String = buildString {
        append("onLocationChanged: ")
        // Fields are joined with plain string concatenation in a fixed order, so a null field
        // prints as "null" and extras uses its own string form.
        append(
            "CalterixLocation(latitude=" + location.latitude + ", longitude=" + location.longitude +
                ", time=" + location.time + ", orientationInDegree=" + location.orientationInDegree +
                ", accuracyInMeters=" + location.accuracyInMeters + ", getPosSourceKind=" +
                location.posSourceKind + ", level=" + location.level + ", isValid=" + location.isValid +
                ", extras=" + location.extras + ")"
        )
    }
}
