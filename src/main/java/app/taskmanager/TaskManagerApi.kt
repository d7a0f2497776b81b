/*
 * Declares the task manager's HTTP endpoints as a Retrofit interface: Retrofit turns each method
 * into a request, and each call returns an Observable that performs it and emits the decoded
 * response. Every method takes the token as the Authorization header value and sends the same
 * fixed JSON Accept header. Paths begin with a slash, so Retrofit resolves them against the host
 * of the base URL rather than appending them to any path the base URL holds.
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


import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.QueryMap
import retrofit2.http.Url
import io.reactivex.Observable

/**
 * Retrofit interface of the EMC task manager REST API.
 */
interface TaskManagerApi {

    // Task Manager API
    @GET("/api/emc/groups.json?include=users")
    @Headers("Accept:application/json;version:1.0")
    fun getGroups(@Header("Authorization") token: String): Observable<GroupsResponse>

    /**
     * These lookup calls take only the token, so their request URLs are fixed.
     */
    @GET("/api/emc/enumerations/issue_priorities.json")
    @Headers("Accept:application/json;version:1.0")
    fun getIssuePriorities(@Header("Authorization") token: String): Observable<IssuePrioritiesResponse>

    @GET("/api/emc/issue_statuses.json")
    @Headers("Accept:application/json;version:1.0")
    fun getIssueStatuses(@Header("Authorization") token: String): Observable<IssueStatusesResponse>

    @GET("/api/emc/trackers.json")
    @Headers("Accept:application/json;version:1.0")
    fun getTrackers(@Header("Authorization") token: String): Observable<IssueTrackersResponse>

    @GET("/api/emc/custom_fields.json")
    @Headers("Accept:application/json;version:1.0")
    fun getCustomFields(@Header("Authorization") token: String): Observable<CustomFieldsResponse>

    /**
     * A plain QueryMap percent-encodes keys and values, so callers pass raw text; an empty map
     * adds no query.
     */
    @GET("/api/emc/projects.json")
    @Headers("Accept:application/json;version:1.0")
    fun getProjects(
        @Header("Authorization") token: String,
        @QueryMap parameters: Map<String, String>
    ): Observable<ProjectsResponse>

    /**
     * With encoded set, Retrofit does not percent-encode the map, so callers must pass text that
     * is already escaped, and escapes such as %2C go through unchanged.
     */
    @GET("/api/emc/issues.json")
    @Headers("Accept:application/json;version:1.0")
    fun getIssues(
        @Header("Authorization") token: String,
        @QueryMap(encoded = true) parameters: Map<String, String>
    ): Observable<IssuesResponse>

    /**
     * {id} is filled from the id argument, and the fixed query asks for children, journals and
     * attachments with the one issue returned.
     */
    @GET("/api/emc/issues/{id}.json?include=children&include=journals&include=attachments")
    @Headers("Accept:application/json;version:1.0")
    fun getIssue(@Header("Authorization") token: String, @Path("id") id: Int): Observable<IssueResponse>

    /**
     * The body is serialized by the client's converter and posted to the collection path.
     */
    @POST("/api/emc/issues.json")
    @Headers("Accept:application/json;version:1.0")
    fun createIssue(
        @Header("Authorization") token: String,
        @Body issueBody: SimpleIssueBody
    ): Observable<IssueResponse>

    /**
     * Sends the same body type as createIssue, but with PUT to the path of the issue whose id
     * fills {id}.
     */
    @PUT("/api/emc/issues/{id}.json")
    @Headers("Accept:application/json;version:1.0")
    fun updateIssue(
        @Header("Authorization") token: String,
        @Path("id") id: Int,
        @Body issueBody: SimpleIssueBody
    ): Observable<IssueResponse>

    @GET
    @Headers("Accept:application/json;version:1.0")
    fun fetchUrl(@Header("Authorization") token: String, @Url fileUrl: String): Observable<ResponseBody>
}
