package app.location

import android.location.Location
import app.service.ServiceHandle
import app.indoor.IndoorPosition
import io.reactivex.Observable

/**
 * Source of indoor positions and their derived locations, with a GPS fallback that can be null.
 */
interface IndoorLocationSource : ServiceHandle {
    var indoorPosition: IndoorPosition
    val lastUpdateTime: Long
    val isIndoorReady: Boolean
    fun refreshLocation()
    val gpsLocation: Location?
    fun addLocationObserver(observable: Observable<Location?>)
}
