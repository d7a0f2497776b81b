package app.route

import android.graphics.Color
import android.location.Location

/**
 * One waypoint of the route being drawn: its title, position, description and marker colour. A
 * new waypoint has no position yet (0, 0), which RouteDraft.hasValidLocation treats as unset.
 */
class WaypointDetails(
	var title: String = "",
	var location: Location = Location(""),
	var description: String = "",
	var color: Int = Color.RED
)
