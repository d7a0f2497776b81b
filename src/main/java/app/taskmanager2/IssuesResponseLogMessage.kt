/*
 * Builds debug log text that reports how many issues a root-task issue list response holds.
 */
package app.taskmanager2

import com.norvivex.connectiongateway.retrofit.taskmanager.dto.IssuesResponse

class IssuesResponseLogMessage(
    private val response: IssuesResponse
) : Function0<Any> {

    override fun invoke() = "getRootTasks getIssuesList size=" + response.issues.size
}
