package app.location

import android.location.Location
import app.base.ServiceHandle
import app.indoor.IndoorPosition
import cq.l_2

/**
 * Source of indoor positions and their derived locations, with a GPS fallback that can be null.
 */
interface IndoorLocationSource : ServiceHandle {
    var indoorPosition: IndoorPosition
    val lastUpdateTime: Long
    val isIndoorReady: Boolean
    fun refreshLocation()
    val gpsLocation: Location?
    fun addLocationObserver(observable: l_2<Location?>)
}
