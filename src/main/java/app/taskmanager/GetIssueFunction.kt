package app.taskmanager

import com.norvivex.connectiongateway.retrofit.taskmanager.dto.IssueResponse

import cq.l_2

import gq.o_2

/**
 * Loads one issue with the given authorization token.
 */
class GetIssueFunction(
    private val owner: TaskManagerRepositoryImpl,
    private val id: Int
) : o_2<String, l_2<IssueResponse>?> {
    /**
     * Returns null when the API client is null, instead of a failing stream.
     */
    override fun apply(obj: String): l_2<IssueResponse>? {
        return this.owner.api?.getIssue(obj, this.id)
    }
}
