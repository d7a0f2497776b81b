/*
 * Contract for putting a marker with a given drawable at a location and removing it again.
 */
package map.fragment

import android.location.Location
import androidx.annotation.DrawableRes

interface LocationListener2 {
    fun showLocationMarker(
        location: Location,
        @DrawableRes drawableResId: Int,
    )

    fun clearLocationMarker()
}
