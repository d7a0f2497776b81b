/*
 * Lazily supplies the fixed log text for a location permission request.
 */
package app.disclosure

object RequestLocationPermissionLog : () -> String {
    override fun invoke(): String {
        return "requestLocationPermission"
    }
}
