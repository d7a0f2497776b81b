/*
 * Converts Calterix locator fixes into Android Location objects and pushes each valid one into the
 * tracker's location subject. Every raw update is logged first, valid or not.
 */
package positioning

import android.os.Bundle
import app.analytics.AutoTagLogger
import com.calterix.android.locator.Location
import com.calterix.android.locator.LocationListener

class CalterixLocationListener(private val tracker: LocationTracker) : LocationListener {

    override fun onLocationChanged(inLocation: Location) {
        AutoTagLogger.verbose(LocationChangedMessage(tracker, inLocation))
        // Invalid fixes are logged but never emitted.
        if (inLocation.isValid) {
            val outLocation = android.location.Location("calterix").apply {
                latitude = inLocation.latitude
                longitude = inLocation.longitude
                time = inLocation.time
                bearing = inLocation.orientationInDegree.toFloat()
                // A negative accuracy is left unset, so the Android location reports no accuracy.
                inLocation.accuracyInMeters.takeIf { it >= 0 }?.let { accuracy = it }
                // The floor level is carried in extras under "floor". When the source already has
                // an extras bundle, that same bundle is reused and written to.
                extras = (inLocation.extras ?: Bundle()).apply {
                    putInt("floor", inLocation.level)
                }
            }
            tracker.locationSubject.onNext(outLocation)
        }
    }
}
