/*
 * Decides whether a raw GPS fix becomes the service's last GPS location. Fixes are dropped while a
 * calterix subscription exists. Otherwise the first real fix is published. A later fix replaces
 * the old one if it is at least 3000 ms newer, or if it is sooner but at least as accurate. Each
 * decision is logged, and the gap between fixes is handed to the view as its update interval.
 */
package app.location

import android.location.Location
import app.analytics.AutoTagLogger

class GpsLocationRef(private val service: LocationServiceImpl) : Function1<Location, Unit> {
    override fun invoke(location: Location) {
        when {
            // Ignoring gps updates if Calterix listener started.
            service.calterixSubscription != null -> AutoTagLogger.verbose(SkipUpdateLog(location))

            service.lastGpsLocation.hasValue() && service.lastGpsLocation.value != LocationServiceImpl.Companion.unknownLocation -> {
                val old = service.lastGpsLocation.value!!
                val delta = location.time - old.time
                // True means the new fix came within 3000 ms of the old one. For example, old at
                // 10000 and new at 12500 gives 2500, so accuracy decides.
                val timeout = delta < 3000L
                AutoTagLogger.verbose(LocationDeltaLog(location, old, delta))
                // The gap is passed on even when the new fix is rejected below.
                service.settings.setUpdateInterval(delta)
                when {
                    !timeout -> {
                        AutoTagLogger.verbose(AccuracyTimeoutLog(location))
                        service.lastGpsLocation.onNext(location)
                    }
                    // Within the window, a fix without accuracy is never accepted. A fix with
                    // accuracy wins if the old one lacks it or has an equal or larger radius,
                    // since a smaller metres value is better.
                    location.hasAccuracy() && (!old.hasAccuracy() || location.accuracy <= old.accuracy) -> {
                        AutoTagLogger.verbose(BetterAccuracyLog(location))
                        service.lastGpsLocation.onNext(location)
                    }
                    else -> AutoTagLogger.verbose(LowAccuracyLogMessage(location))
                }
            }
            else -> {
                AutoTagLogger.verbose(FirstLocationLogMessage(location))
                service.lastGpsLocation.onNext(location)
            }
        }
    }

}
