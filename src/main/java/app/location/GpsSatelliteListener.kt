/*
 * Counts the satellites used in the fix from the legacy GpsStatus API on devices below API 24. It
 * stores the result in its provider's satellitesUsed.
 */
package app.location

import android.annotation.SuppressLint
import android.location.GpsStatus
import android.os.Build
import app.util.MainThread

@SuppressLint("MissingPermission")
@Suppress("DEPRECATION")
class GpsSatelliteListener(val controller: GpsLocationProvider) : GpsStatus.Listener {

    override fun onGpsStatusChanged(event: Int) {
        // Without a manager nothing is read and the count stays as it was.
        if (controller.locationManager == null) {
            return
        }
        if (!controller.isGpsPermitted()) {
            MainThread.runOnMain(GpsDeniedToast(controller))
            return
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            val manager = controller.locationManager
            @Suppress("DEPRECATION")
            controller.gpsStatus = manager?.getGpsStatus(controller.gpsStatus)
            var count = 0
            for (satellite in controller.gpsStatus?.satellites ?: emptyList()) {
                if (satellite.usedInFix()) {
                    count++
                }
            }
            controller.satellitesUsed = count
        }
    }
}
