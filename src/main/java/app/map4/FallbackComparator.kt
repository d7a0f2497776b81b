package app.map4

import map.MapUser

class FallbackComparator(private val primary: Comparator<MapUser>) : Comparator<MapUser> {
	override fun compare(o: MapUser, o1: MapUser): Int {
		val result = primary.compare(o, o1)
		// Breaks ties from the primary order by name, in ascending order.
		return if (result == 0) compareValues(o.name, o1.name) else result
	}
}
