/*
 * Builds the warning text for a failed waypoint removal, including the throwable.
 */
package app.waypoint

class DeleteWaypointErrorMessage(val error: Throwable) : () -> Any? {

    override fun invoke(): Any? {
        return "deleteWaypoint: exception=$error"
    }
}
