/*
 * Starts location tracking for a GpsLocationProvider. It looks up the LocationManager and reports
 * whether GPS is enabled. It then either shows a toast explaining why tracking cannot start, or
 * requests updates and registers the satellite listeners before setting started.
 */
package app.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.LocationManager
import android.widget.Toast
import app.analytics.SilentCrashHandler
import app.ui.support.LocationSupport
import app.ui.support.showToastRes
import com.norvivex.flex.novatek.R

@SuppressLint("MissingPermission")
class StartLocationLambda(val controller: GpsLocationProvider) : () -> Unit {

    override fun invoke() {
        controller.locationManager = controller.context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
        controller.run {
            // Runs before the permission check, so the enabled flag is reported even when tracking
            // cannot start; a missing manager reports false.
            onGpsEnabledChanged(locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER) == true)
        }
        when {
            !controller.isGpsPermitted() -> {
                controller.context.showToastRes(R.string.t_gps_permission_denyed, Toast.LENGTH_SHORT)
            }
            controller.locationManager == null -> {
                controller.context.showToastRes(R.string.t_gps_not_alowed, Toast.LENGTH_SHORT)
            }
            else -> {
                val manager = controller.locationManager
                try {
                    // GPS updates need LocationSupport.hasPermission, while network and passive
                    // updates are requested whenever a manager exists.
                    if (manager != null && LocationSupport.hasPermission(manager, controller.context)) {
                        LocationSupport.requestUpdates(manager, LocationManager.GPS_PROVIDER, controller.locationListener)
                    }
                    if (manager != null) {
                        LocationSupport.requestUpdates(manager, LocationManager.NETWORK_PROVIDER, controller.locationListener)
                        LocationSupport.requestUpdates(manager, LocationManager.PASSIVE_PROVIDER, controller.locationListener)
                    }
                } catch (e: IllegalArgumentException) {
                    // An IllegalArgumentException from any request skips the remaining requests in
                    // the try, but execution still continues to listener registration and started.
                    SilentCrashHandler(e)
                }
                GpsLocationProvider.registerGpsListeners(controller)
                controller.started = true
            }
        }
    }
}
