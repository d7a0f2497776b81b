/*
 * Builds a lazily evaluated log message from the event's string form.
 */
package app.taskmanager2

import tasks.TaskUpdate

class DeleteIssueEventMessage(private val event: TaskUpdate) : Function0<String> {
	override fun invoke(): String = "deleteIssueListener event=$event"
}
