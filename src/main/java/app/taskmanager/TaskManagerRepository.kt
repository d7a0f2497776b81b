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

import cq.l_2

import java.io.InputStream

import okhttp3.ResponseBody

/**
 * Task manager operations, each run with the current authorization token.
 */
interface TaskManagerRepository {
    /**
     * Callers supply no token; each implementation is expected to obtain it per call.
     */
    fun getCustomFields(): l_2<CustomFieldsResponse>

    fun getGroupsList(): l_2<GroupsResponse>

    fun getIssuePriorities(): l_2<IssuePrioritiesResponse>

    fun getIssueTrackers(): l_2<IssueTrackersResponse>

    fun getIssueStatuses(): l_2<IssueStatusesResponse>

    /**
     * Parameters become the projects query string.
     */
    fun getProjects(parameters: Map<String, String>): l_2<ProjectsResponse>

    /**
     * Parameter values must already be URL-encoded, as the API sends them unencoded.
     */
    fun getIssues(parameters: Map<String, String>): l_2<IssuesResponse>

    fun getIssue(id: Int): l_2<IssueResponse>

    fun updateIssue(id: Int, issueBody: SimpleIssueBody): l_2<IssueResponse>

    fun createIssue(issueBody: SimpleIssueBody): l_2<IssueResponse>

    fun fetchUrl(fileUrl: String): l_2<ResponseBody>

    /**
     * A null stream is passed on unchanged to the upload.
     */
    fun uploadFile(uploadUrl: String, attach: InputStream?): l_2<String>
}
