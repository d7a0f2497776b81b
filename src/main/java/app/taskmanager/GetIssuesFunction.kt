package app.taskmanager

import com.norvivex.connectiongateway.retrofit.taskmanager.dto.IssuesResponse

import cq.l_2

import gq.o_2

/**
 * Loads issues matching the query parameters with the given authorization token.
 */
class GetIssuesFunction(
    private val owner: TaskManagerRepositoryImpl,
    private val parameters: Map<String, String>
) : o_2<String, l_2<IssuesResponse>?> {
    /**
     * Returns null when the API client is null; parameters are sent as already encoded.
     */
    override fun apply(obj: String): l_2<IssuesResponse>? {
        return this.owner.api?.getIssues(obj, this.parameters)
    }
}
