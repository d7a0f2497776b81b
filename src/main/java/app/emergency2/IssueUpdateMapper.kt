/*
 * Turns an issue-changed event into a TaskUpdate tagged EDIT, not UPDATE. The result may be null,
 * as fromDto allows.
 */
package app.emergency2

import com.norvivex.connectiongateway.retrofit.sse.dto.TaskManageIssueChangedEventDto
import tasks.TaskUpdate

internal object IssueUpdateMapper : (TaskManageIssueChangedEventDto) -> TaskUpdate? {
    override fun invoke(it: TaskManageIssueChangedEventDto): TaskUpdate? = TaskUpdate.fromDto(it, TaskUpdate.Action.EDIT)
}
