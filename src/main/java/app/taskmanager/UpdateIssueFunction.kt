package app.taskmanager

import com.norvivex.connectiongateway.retrofit.taskmanager.dto.IssueResponse
import com.norvivex.connectiongateway.retrofit.taskmanager.dto.SimpleIssueBody

import cq.l_2

import gq.o_2

/**
 * Updates an issue with the given authorization token.
 */
class UpdateIssueFunction(
    private val owner: TaskManagerRepositoryImpl,
    private val id: Int,
    private val issueBody: SimpleIssueBody
) : o_2<String, l_2<IssueResponse>?> {
    /**
     * Returns null when the API client is null; the body is the one captured at construction.
     */
    override fun apply(obj: String): l_2<IssueResponse>? {
        return this.owner.api?.updateIssue(obj, this.id, this.issueBody)
    }
}
