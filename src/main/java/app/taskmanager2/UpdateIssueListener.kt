/*
 * Logs the incoming event and passes it to the adapter's removeIssues with false; a null event
 * throws NullPointerException.
 */
package app.taskmanager2

import app.analytics.Logger2
import tasks.TaskUpdate

/** Обработчик события обновления задачи в системе. */
class UpdateIssueListener(private val adapter: NewTaskManagerAdapter) : Function1<TaskUpdate?, Unit> {
	override fun invoke(event: TaskUpdate?) {
		Logger2.debug("NewTaskManagerAdapter", "updateIssueListener event=$event")
		adapter.removeIssues(event!!, false)
	}
}
