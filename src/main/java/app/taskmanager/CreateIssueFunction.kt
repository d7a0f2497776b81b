package app.taskmanager

import com.norvivex.connectiongateway.retrofit.taskmanager.dto.IssueResponse
import com.norvivex.connectiongateway.retrofit.taskmanager.dto.SimpleIssueBody

import cq.l_2

import gq.o_2

/**
 * Creates an issue with the given authorization token.
 */
class CreateIssueFunction(
    private val owner: TaskManagerRepositoryImpl,
    private val issueBody: SimpleIssueBody
) : o_2<String, l_2<IssueResponse>?> {
    /**
     * Returns null when the API client is null, so no request is sent.
     */
    override fun apply(obj: String): l_2<IssueResponse>? {
        return this.owner.api?.createIssue(obj, this.issueBody)
    }
}
