/*
 * Lazily supplies the fixed log text for a granted permission on API 29.
 */
package app.disclosure

object PermissionGrantedApi29Log : () -> String {
    override fun invoke(): String {
        return "permission is granted"
    }
}
