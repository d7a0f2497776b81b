/*
 * Lazily builds the API 29 check log line, for example "checkLocationPermissionApi29 show=true
 * force=false first=true".
 */
package app.disclosure

class LocationApi29Log(private val show: Boolean, private val force: Boolean, private val first: Boolean) : () -> String {
    override fun invoke(): String {
        return StringBuilder("checkLocationPermissionApi29 show=").append(show)
            .append(" force=")
            .append(force)
            .append(" first=")
            .append(first)
            .toString()
    }
}
