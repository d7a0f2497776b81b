/*
 * Keeps a response only when its issue belongs to the adapter's current project; a missing project
 * on either side never matches.
 */
package app.taskmanager2

import com.norvivex.connectiongateway.retrofit.taskmanager.dto.IssueResponse

internal class IssueProjectFilter(
    private val adapter: NewTaskManagerAdapter
) : (IssueResponse) -> Boolean {
    override fun invoke(response: IssueResponse): Boolean {
        val projectId = response.issue.project?.id ?: -1

        return projectId == (adapter.project?.id ?: -1) && projectId != -1
    }
}
