package app.taskmanager

import com.norvivex.connectiongateway.retrofit.taskmanager.dto.IssueResponse
import com.norvivex.connectiongateway.retrofit.taskmanager.dto.SimpleIssueBody
import io.reactivex.Observable
import io.reactivex.functions.Function


/**
 * Creates an issue with the given authorization token.
 */
class CreateIssueFunction(
    private val owner: TaskManagerRepositoryImpl,
    private val issueBody: SimpleIssueBody
) : Function<String, Observable<IssueResponse>> {
    /**
     * Throws when the API client is missing.
     */
    override fun apply(token: String): Observable<IssueResponse> {
        return this.owner.api!!.createIssue(token, this.issueBody)
    }
}
