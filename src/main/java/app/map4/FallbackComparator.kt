/*
 * Orders users by the wrapped comparator and breaks ties by name, in ascending order.
 */
package app.map4

import map.MapUser

class FallbackComparator(private val primary: Comparator<MapUser>) : Comparator<MapUser> {
	override fun compare(first: MapUser, second: MapUser): Int {
		val result = primary.compare(first, second)
		return if (result == 0) compareValues(first.name, second.name) else result
	}
}
