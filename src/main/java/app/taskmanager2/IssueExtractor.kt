/*
 * Unwraps the issue from a response and converts it into the domain Issue through IssueMappers.
 */
package app.taskmanager2

import app.issues.Issue
import app.issues.IssueMappers
import com.norvivex.connectiongateway.retrofit.taskmanager.dto.IssueResponse

internal object IssueExtractor : (IssueResponse) -> Issue {
    override fun invoke(p1: IssueResponse): Issue {
        return IssueMappers.toDomain(p1.issue)
    }
}
