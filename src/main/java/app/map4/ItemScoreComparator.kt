package app.map4

import map.MapUser

class ItemScoreComparator() : Comparator<MapUser> {
	/**
	 * The arguments are swapped, so users with a larger emergency value sort first.
	 */
	override fun compare(o: MapUser, o1: MapUser) = compareValues(o1.emergency, o.emergency)
}
