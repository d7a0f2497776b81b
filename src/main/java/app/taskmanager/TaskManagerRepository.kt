/*
 * Defines the task manager operations callers use without handling tokens: each method takes only
 * its request data and returns an Observable of the decoded response, or of raw bytes or a string
 * for file transfer. The implementation supplies the token, so no method here takes one.
 */
package app.taskmanager

import com.norvivex.connectiongateway.retrofit.taskmanager.dto.CustomFieldsResponse
import com.norvivex.connectiongateway.retrofit.taskmanager.dto.GroupsResponse
import com.norvivex.connectiongateway.retrofit.taskmanager.dto.IssuePrioritiesResponse
import com.norvivex.connectiongateway.retrofit.taskmanager.dto.IssueResponse
import com.norvivex.connectiongateway.retrofit.taskmanager.dto.IssueStatusesResponse
import com.norvivex.connectiongateway.retrofit.taskmanager.dto.IssueTrackersResponse
import com.norvivex.connectiongateway.retrofit.taskmanager.dto.IssuesResponse
import com.norvivex.connectiongateway.retrofit.taskmanager.dto.ProjectsResponse
import com.norvivex.connectiongateway.retrofit.taskmanager.dto.SimpleIssueBody


import java.io.InputStream

import okhttp3.ResponseBody
import io.reactivex.Observable

/**
 * Task manager operations, each run with the current authorization token.
 */
interface TaskManagerRepository {
    fun getCustomFields(): Observable<CustomFieldsResponse>

    fun getGroupsList(): Observable<GroupsResponse>

    fun getIssuePriorities(): Observable<IssuePrioritiesResponse>

    fun getIssueTrackers(): Observable<IssueTrackersResponse>

    fun getIssueStatuses(): Observable<IssueStatusesResponse>

    /**
     * The map becomes the query string; for getIssues its values must already be URL-escaped.
     */
    fun getProjects(parameters: Map<String, String>): Observable<ProjectsResponse>

    fun getIssues(parameters: Map<String, String>): Observable<IssuesResponse>

    fun getIssue(id: Int): Observable<IssueResponse>

    fun updateIssue(id: Int, issueBody: SimpleIssueBody): Observable<IssueResponse>

    fun createIssue(issueBody: SimpleIssueBody): Observable<IssueResponse>

    fun fetchUrl(fileUrl: String): Observable<ResponseBody>

    /**
     * attach may be null; the Observable emits the upload's String result.
     */
    fun uploadFile(uploadUrl: String, attach: InputStream?): Observable<String>
}
