/*
 * Lazily builds the location check log line naming the fine-location permission and the three
 * flags, for example "checkLocationPermission android.permission.ACCESS_FINE_LOCATION show=true
 * force=false first=true".
 */
package app.disclosure

import android.Manifest

class LocationPermissionLog(private val show: Boolean, private val force: Boolean, private val first: Boolean) : () -> String {
    private val permissionName = Manifest.permission.ACCESS_FINE_LOCATION

    override fun invoke(): String {
        return StringBuilder("checkLocationPermission ")
            .append(permissionName)
            .append(" show=")
            .append(show)
            .append(" force=")
            .append(force)
            .append(" first=")
            .append(first)
            .toString()
    }
}
