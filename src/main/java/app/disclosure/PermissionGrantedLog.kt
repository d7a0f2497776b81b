/*
 * Lazily supplies the fixed log text for a granted permission.
 */
package app.disclosure

object PermissionGrantedLog : () -> String {
    override fun invoke(): String {
        return "permission is granted"
    }
}
