/*
 * Keeps the ordered waypoints of a route being edited and turns them into a map Waypoint for
 * drawing. The last waypoint is the one that location updates fill in and that hasValidLocation
 * checks.
 */
package app.route

import android.graphics.Color
import app.map.Waypoint
import app.util.IntentUtils

class RouteDraft {
	
	/**
	 * Starts with one waypoint, so index 0 exists until the list is cleared.
	 */
	val waypoints: ArrayList<WaypointDetails> = arrayListOf(WaypointDetails())
	
	fun addWaypoint(color: Int) {
		waypoints.add(WaypointDetails(color = color))
	}
	
	/**
	 * With an empty list this is -1.
	 */
	val lastIndex: Int
		get() = waypoints.size - 1
	
	/**
	 * Reads waypoints[0] first, so an empty list throws before any case is chosen.
	 */
	fun buildRoute(): Waypoint {
		val firstWaypoint = waypoints[0]
		
		// A single waypoint is drawn as a lone point without a connecting line
		if (lastIndex == 0) {
			val firstWaypointTitle = firstWaypoint.title
			val line = Waypoint.WaypointLine(firstWaypointTitle)
			val point = Waypoint.PointElement(
				pointName = firstWaypointTitle,
				pointLatLng = Waypoint.LatLng2(firstWaypoint.location.latitude, firstWaypoint.location.longitude),
				pointLabel = firstWaypointTitle,
				pointDetail = firstWaypoint.description,
				pointIcon = Waypoint.PointIcon(color = firstWaypoint.color),
				pointStyle = Waypoint.PointStyle(color = with(IntentUtils) { firstWaypoint.color.colorToHex() })
			)
			return Waypoint(line = line, points = arrayListOf(point))
		}
		// This red, half-opaque dashed style is used only for routes of two or more waypoints.
		val style = Waypoint.Style(
			stroke = true,
			color = with(IntentUtils) { Color.RED.colorToHex() },
			weight = 5.toDouble(),
			opacity = 0.5,
			fillColor = with(IntentUtils) { Color.RED.colorToHex() },
			fillOpacity = 0.2,
			dashArray = "1616588168157"
		)
		// pointNum is the list position, e.g. the third waypoint gets pointNum 2.
		val points: List<Waypoint.PointElement> = waypoints.mapIndexed { index, waypoint ->
			Waypoint.PointElement(
				pointNum = index,
				pointName = waypoint.title,
				pointLatLng = Waypoint.LatLng2(waypoint.location.latitude, waypoint.location.longitude),
				pointLabel = waypoint.title,
				pointDetail = waypoint.description,
				pointIcon = Waypoint.PointIcon(color = waypoint.color),
				pointStyle = Waypoint.PointStyle(color = with(IntentUtils) { waypoint.color.colorToHex() })
			)
		}
		// The line is named after the first waypoint and joins all locations in list order.
		val line = Waypoint.WaypointLine(
			name = firstWaypoint.title,
			style = style,
			latlngs = waypoints.map { Waypoint.LatLng2(it.location.latitude, it.location.longitude) }
		)
		return Waypoint(
			points = points,
			line = line
		)
	}
	
	/**
	 * Checks only the last waypoint; a location exactly 0.0 on either axis counts as not valid,
	 * e.g. a point on the equator.
	 */
	fun hasValidLocation() = waypoints[lastIndex].location.run { latitude != 0.0 && longitude != 0.0 }
}
