/*
 * Handles each task update by first logging it at debug level under the NewTaskManagerAdapter tag,
 * then passing it to the adapter's removeIssues with true.
 */
package app.taskmanager2

import app.analytics.Logger2
import tasks.TaskUpdate

class NewTaskManagerLogHandler(
    private val taskManager: NewTaskManagerAdapter
) : Function1<TaskUpdate, Unit> {

    override fun invoke(taskUpdate: TaskUpdate) {
        Logger2.debug(
            "NewTaskManagerAdapter",
            DeleteIssueEventMessage(taskUpdate)()
        )

        taskManager.removeIssues(taskUpdate, true)
    }
}
