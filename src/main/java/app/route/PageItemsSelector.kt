/*
 * Picks out the waypoints field of a waypoints response, unchanged.
 */
package app.route

import app.map.WaypointsResponse

/**
 * Waypoints list selector
 */
object PageItemsSelector : (WaypointsResponse) -> Any? {
    override fun invoke(response: WaypointsResponse) = response.waypoints
}
