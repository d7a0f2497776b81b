/*
 * Receiver of GPS permission, GPS state, update interval and location callbacks; GpsStateRef and
 * LocationUpdateRef forward into it.
 */
package app.location

import android.location.Location
import app.service.ActionHolder

interface LocationView : ActionHolder {
    fun setGpsPermitted(permitted: Boolean)
    fun onGpsLocationStateUpdate(state: Boolean)
    fun setUpdateInterval(interval: Long)
    fun onLocationUpdate(location: Location)
    fun onLocationInternal(location: Location)
}
