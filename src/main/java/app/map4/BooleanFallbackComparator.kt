package app.map4

import map.MapUser

class BooleanFallbackComparator(private val primary: Comparator<MapUser>) : Comparator<MapUser> {
	override fun compare(o: MapUser, o1: MapUser): Int {
		val result = primary.compare(o, o1)
		// Breaks ties with swapped arguments, so entries whose current value is larger come first.
		return if (result == 0) compareValues(o1.current, o.current) else result
	}
}
