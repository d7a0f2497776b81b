/*
 * Logs a failure from adding waypoints to the map as a warning.
 */
package app.waypoint

import app.analytics.warn

object AddWaypointsErrorHandler : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        warn(AddWaypointsErrorMessage(error))
    }
}
