/*
 * Service handle exposing the current indoor position, its readiness and last update time, the GPS
 * location, and a way to attach an Observable of locations.
 */
package app.location

import android.location.Location
import app.service.ServiceHandle
import app.indoor.IndoorPosition
import io.reactivex.Observable

interface IndoorLocationSource : ServiceHandle {
    val indoorPosition: IndoorPosition?
    fun setIndoorPosition(position: IndoorPosition)
    val lastUpdateTime: Long
    fun isIndoorReady(): Boolean
    fun refreshLocation()
    val gpsLocation: Location?
    fun addLocationObserver(observable: Observable<Location>?)

    /** The last known location (the GPS one), or null. */
    fun lastLocation(): Location? = gpsLocation
}
