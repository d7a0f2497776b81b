/*
 * Orders users by the wrapped comparator and breaks ties by current, in descending order.
 */
package app.map4

import map.MapUser

class BooleanFallbackComparator(private val primary: Comparator<MapUser>) : Comparator<MapUser> {
	override fun compare(first: MapUser, second: MapUser): Int {
		val result = primary.compare(first, second)
		return if (result == 0) compareValues(second.current, first.current) else result
	}
}
