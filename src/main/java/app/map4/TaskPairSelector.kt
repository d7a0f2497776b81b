/*
 * Pairs the tour matching the stored id, or null, with that id's task list, or an empty list when
 * the map has none.
 */
package app.map4

import app.pelletia.WelsaFen
import app.pelletia.WelsaFenTask

class TaskPairSelector(private val owner: MapPresenter, private val id: Int) : (Map<Int, List<WelsaFenTask>>) -> Pair<WelsaFen?, List<WelsaFenTask>> {
	override fun invoke(tasksMap: Map<Int, List<WelsaFenTask>>): Pair<WelsaFen?, List<WelsaFenTask>> {
		// The !! throws if toursSubject holds no value yet.
		val tours = owner.eventRepository.toursSubject.value!!
		return Pair(
			tours.firstOrNull { tour -> tour.id == id },
			tasksMap[id] ?: emptyList(),
		)
	}
}
