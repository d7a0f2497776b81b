package app.taskmanager

import com.norvivex.connectiongateway.retrofit.taskmanager.dto.IssueResponse
import io.reactivex.Observable
import io.reactivex.functions.Function


/**
 * Loads one issue with the given authorization token.
 */
class GetIssueFunction(
    private val owner: TaskManagerRepositoryImpl,
    private val id: Int
) : Function<String, Observable<IssueResponse>> {
    /**
     * Throws when the API client is missing.
     */
    override fun apply(token: String): Observable<IssueResponse> {
        return this.owner.api!!.getIssue(token, this.id)
    }
}
