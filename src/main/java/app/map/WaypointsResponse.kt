/*
 * Result of a waypoint request: the converted waypoints plus an optional message and success flag.
 */
package app.map

data class WaypointsResponse(
    val waypoints: List<Waypoint> = emptyList(),
    val message: String? = null,
    val success: Boolean? = null
)
