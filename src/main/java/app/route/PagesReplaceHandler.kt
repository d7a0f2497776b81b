/*
 * Clears the presenter's routes and refills them from the list by id. It then draws that list
 * itself, including any duplicate ids.
 */
package app.route

import app.map.Waypoint

class PagesReplaceHandler(
    private val manager: RoutePresenter
) : (List<Waypoint>) -> Unit {
    override fun invoke(waypoints: List<Waypoint>) {
        manager.routes.clear()
        waypoints.forEach { manager.routes[it.id] = it }
        manager.mapView?.drawWaypoints(waypoints)
    }
}
