/*
 * Merges the given waypoints into the presenter's routes by id, letting later duplicates overwrite
 * earlier ones, then redraws every stored waypoint.
 */
package app.route

import app.map.Waypoint

class PagesAppendHandler(
    private val manager: RoutePresenter
) : (List<Waypoint>) -> Unit {
    override fun invoke(waypoints: List<Waypoint>) {
        waypoints.forEach { manager.routes[it.id] = it }
        manager.mapView?.drawWaypoints(manager.routes.values.toList())
    }
}
