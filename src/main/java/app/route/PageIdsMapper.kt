package app.route

import app.map.Waypoint

/**
 * Maps waypoints to their ids
 */
object PageIdsMapper : (List<Waypoint>) -> List<Int> {
    /**
     * Keeps list order; duplicate ids stay duplicated.
     */
    override fun invoke(waypoints: List<Waypoint>) = waypoints.map { it.id }
}
