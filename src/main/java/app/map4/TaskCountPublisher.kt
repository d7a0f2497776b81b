package app.map4

import app.pelletia.WelsaFen
import app.pelletia.WelsaFenTask

class TaskCountPublisher(private val owner: MapPresenter, private val id: Int) : (Pair<WelsaFen?, List<WelsaFenTask>>) -> Unit {
	override fun invoke(pair: Pair<WelsaFen?, List<WelsaFenTask>>) {
		val tour = pair.first
		val tasks = pair.second
		// When no tour is found, the map is cleared instead of showing progress.
		if (tour == null) {
			owner.eventSubject.onNext(ViewClearAction)
		} else {
			// Counts only the tasks of the tour with this id, for example 2 of 5 tasks.
			val count = tasks.count { task -> task.welsaFenId == id }
			owner.eventSubject.onNext(ShowTaskProgressAction(tour, id, count))
		}
	}
}
