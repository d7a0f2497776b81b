/*
 * Logs the incoming event and passes it to the adapter's removeIssues with false; a null event
 * throws NullPointerException.
 */
package app.taskmanager2

import app.analytics.Logger2
import tasks.TaskUpdate

/** Обработчик события создания задачи. */
class CreateIssueListener(private val adapter: NewTaskManagerAdapter) : Function1<TaskUpdate?, Unit> {
	override fun invoke(event: TaskUpdate?) {
		Logger2.debug("NewTaskManagerAdapter", "createIssueListener event=$event")
		adapter.removeIssues(event!!, false)
	}
}
