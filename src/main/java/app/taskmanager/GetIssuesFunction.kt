package app.taskmanager

import com.norvivex.connectiongateway.retrofit.taskmanager.dto.IssuesResponse
import io.reactivex.Observable
import io.reactivex.functions.Function


/**
 * Loads issues matching the query parameters with the given authorization token.
 */
class GetIssuesFunction(
    private val owner: TaskManagerRepositoryImpl,
    private val parameters: Map<String, String>
) : Function<String, Observable<IssuesResponse>> {
    /**
     * Throws when the API client is missing.
     */
    override fun apply(token: String): Observable<IssuesResponse> {
        return this.owner.api!!.getIssues(token, this.parameters)
    }
}
