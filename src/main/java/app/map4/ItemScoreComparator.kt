/*
 * Sorts users by emergency in descending order, because second is compared to first.
 */
package app.map4

import map.MapUser

class ItemScoreComparator() : Comparator<MapUser> {
	override fun compare(first: MapUser, second: MapUser) = compareValues(second.emergency, first.emergency)
}
