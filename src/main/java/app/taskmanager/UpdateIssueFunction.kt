package app.taskmanager

import com.norvivex.connectiongateway.retrofit.taskmanager.dto.IssueResponse
import com.norvivex.connectiongateway.retrofit.taskmanager.dto.SimpleIssueBody
import io.reactivex.Observable
import io.reactivex.functions.Function


/**
 * Updates an issue with the given authorization token.
 */
class UpdateIssueFunction(
    private val owner: TaskManagerRepositoryImpl,
    private val id: Int,
    private val issueBody: SimpleIssueBody
) : Function<String, Observable<IssueResponse>> {
    /**
     * Throws when the API client is missing.
     */
    override fun apply(token: String): Observable<IssueResponse> {
        return this.owner.api!!.updateIssue(token, this.id, this.issueBody)
    }
}
