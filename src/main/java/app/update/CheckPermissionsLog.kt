/*
 * Supplies the fixed log text naming the permission check step.
 */
package app.update

object CheckPermissionsLog : () -> String {
    override fun invoke() = "checkPermissionsAndRequestIfNeeded"
}
