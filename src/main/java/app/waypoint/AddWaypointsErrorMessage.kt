/*
 * Builds the warning text for a failed waypoint add, including the throwable.
 */
package app.waypoint

class AddWaypointsErrorMessage(val error: Throwable) : () -> Any? {

    override fun invoke(): Any? {
        return "addWaypoints: exception=$error"
    }
}
