/*
 * Handles a waypoint response: on success it stores the first returned waypoint in the presenter's
 * routes by id and redraws all stored waypoints, otherwise it logs the message.
 */
package app.route

import app.analytics.AutoTagLogger
import app.map.WaypointsResponse

class FirstPageHandler(
    private val manager: RoutePresenter
) : (WaypointsResponse) -> Unit {
    override fun invoke(response: WaypointsResponse) {
        // A null success flag counts as failure.
        if (response.success == true) {
            response.waypoints
                ?.firstOrNull()
                ?.let { manager.routes[it.id] = it }

            manager.mapView?.drawWaypoints(manager.routes.values.toList())
        } else {
            AutoTagLogger.debug { "Error creating a waypoint: ${response.message}" }
        }
    }
}
