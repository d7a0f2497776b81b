/*
 * Checks on each call whether ACCESS_FINE_LOCATION is granted for the service's context.
 * GpsLocationProvider receives this object as its permission check.
 */
package app.location

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

class LocationPermissionRef(private val service: LocationServiceImpl) : Function0<Boolean> {

    override fun invoke() = ContextCompat.checkSelfPermission(service.context,
            Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED

}
