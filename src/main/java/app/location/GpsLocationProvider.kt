/*
 * Wraps LocationManager to deliver GPS fixes and provider state through constructor callbacks.
 * StartLocationLambda obtains locationManager, requests updates for locationListener and calls
 * registerGpsListeners, whose status listeners keep satellitesUsed current. Each fix gets that
 * count and the current time, then is filtered by accuracy. stop() undoes the registrations and
 * clears started and gpsStatus.
 */
package app.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.GnssStatus
import android.location.GpsStatus
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import app.analytics.AutoTagLogger
import app.ui.support.LocationSupport
import app.util.MainThread

@SuppressLint("MissingPermission")
class GpsLocationProvider(
    val context: Context,
    val onLocationChanged: (Location) -> Unit,
    val onAccuracyChanged: (Boolean) -> Unit,
    val onGpsEnabledChanged: (Boolean) -> Unit,
    val isGpsPermitted: () -> Boolean
) {

    var locationManager: LocationManager? = null
    var started: Boolean = false
    /**
     * Assigned only in registerGpsListeners on API 24+, and stop() reads it there, so on those
     * versions registerGpsListeners must run before stop().
     */
    lateinit var gnssStatusCallback: GnssStatusCallback
    /**
     * Satellites used in the latest fix, written by the status listeners.
     */
    var satellitesUsed = 0
    var gpsStatus: GpsStatus? = null

    val locationListener: LocationListener = object : LocationListener {

        override fun onLocationChanged(location: Location) {
            AutoTagLogger.verbose(LocationChangedLog(location))
            if (location.extras == null) {
                location.extras = Bundle()
            }
            // The count is attached before forwarding, so onLocationChanged receivers can read
            // satellites_fix, for example 7.
            location.extras?.putInt("satellites_fix", satellitesUsed)
            location.time = System.currentTimeMillis()
            // Fixes with an accuracy radius of 1000 m or more are not forwarded
            if (location.accuracy < 1000f) {
                this@GpsLocationProvider.onLocationChanged(location)
                onAccuracyChanged(true)
            } else {
                onAccuracyChanged(false)
            }
        }

        override fun onStatusChanged(provider: String, status: Int, extras: Bundle) {
            AutoTagLogger.debug(StatusChangedLog(provider, status))
        }

        override fun onProviderEnabled(provider: String) {
            AutoTagLogger.debug(ProviderEnabledLog(provider))
            // Only the GPS provider changes the enabled flag; network and passive events are just
            // logged.
            if (provider == LocationManager.GPS_PROVIDER) {
                onGpsEnabledChanged(true)
            }
        }

        override fun onProviderDisabled(provider: String) {
            AutoTagLogger.debug(ProviderDisabledLog(provider))
            if (provider == LocationManager.GPS_PROVIDER) {
                onGpsEnabledChanged(false)
            }
        }
    }

    fun stop() {
        locationManager?.removeUpdates(locationListener)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locationManager?.unregisterGnssStatusCallback(gnssStatusCallback)
        }
        gpsStatus = null
        started = false
    }

    companion object {
        fun registerGpsListeners(controller: GpsLocationProvider) {
            val version = Build.VERSION.SDK_INT
            if (version >= Build.VERSION_CODES.N) {
                // The callback object is created on API 24+ even without a manager or permission,
                // which keeps the lateinit field set for stop().
                controller.gnssStatusCallback = GnssStatusCallback(controller)
            }
            val manager = controller.locationManager
            if (manager != null) {
                // Status listeners attach only when LocationSupport.hasPermission passes;
                // otherwise satellitesUsed stays at its last value.
                val manager = if (LocationSupport.hasPermission(manager, controller.context)) {
                    manager
                } else {
                    null
                }
                if (manager != null) {
                    if (version >= Build.VERSION_CODES.N) {
                        manager.registerGnssStatusCallback(controller.gnssStatusCallback, null)
                    } else {
                        @Suppress("DEPRECATION")
                        manager.addGpsStatusListener(GpsSatelliteListener(controller))
                    }
                }
            }
        }

        fun updateSatelliteCount(controller: GpsLocationProvider, statusUpdate: GnssStatus?) {
            // Without permission a toast is posted to the main thread and the count is left
            // unchanged.
            if (!controller.isGpsPermitted()) {
                MainThread.runOnMain(GpsDeniedToastRetry(controller))
            } else {
                if (statusUpdate != null) {
                    val satelliteCount = statusUpdate.satelliteCount
                    var count = 0
                    // Counts satellites used in the fix, e.g. 12 visible with 7 usedInFix gives 7;
                    // a null update keeps the old count.
                    for (i in 0 until satelliteCount) {
                        if (statusUpdate.usedInFix(i)) {
                            count++
                        }
                    }
                    controller.satellitesUsed = count
                }
            }
        }
    }
}
