/*
 * Implements the repository by building one Retrofit client for the task manager API at
 * construction and routing each operation through the token manager. Every method gives withToken
 * a function from the token string to the matching call, either a lambda or one of the small
 * Function classes. The Function classes reach the api and httpHelper fields through their owner
 * reference, so these fields stay public.
 */
package app.taskmanager

import app.analytics.AutoTagLogger
import app.gateway.HttpHelper
import app.network.ImeiHeaderInterceptor
import app.token.TokenManager
import app.util.TrafficInterceptor
import app.util.TrafficRecorder2

import com.norvivex.connectiongateway.retrofit.common.dto.RestParameters
import com.norvivex.connectiongateway.retrofit.taskmanager.dto.CustomFieldsResponse
import com.norvivex.connectiongateway.retrofit.taskmanager.dto.GroupsResponse
import com.norvivex.connectiongateway.retrofit.taskmanager.dto.IssuePrioritiesResponse
import com.norvivex.connectiongateway.retrofit.taskmanager.dto.IssueResponse
import com.norvivex.connectiongateway.retrofit.taskmanager.dto.IssueStatusesResponse
import com.norvivex.connectiongateway.retrofit.taskmanager.dto.IssueTrackersResponse
import com.norvivex.connectiongateway.retrofit.taskmanager.dto.IssuesResponse
import com.norvivex.connectiongateway.retrofit.taskmanager.dto.ProjectsResponse
import com.norvivex.connectiongateway.retrofit.taskmanager.dto.SimpleIssueBody


import download.JsonMapperFactory

import java.io.InputStream

import unnamed.ApiClientFactory

import okhttp3.ResponseBody
import io.reactivex.Observable
import app.util.RequestSource

/**
 * Task manager repository backed by the EMC REST API.
 */
class TaskManagerRepositoryImpl(
    tokenManager: TokenManager,
    restParameters: RestParameters,
    trafficRecorder: TrafficRecorder2
) : TaskManagerRepository {
    val tokenManager: TokenManager
    /**
     * Null when the client could not be built; every call then fails.
     */
    val api: TaskManagerApi?
    val httpHelper: HttpHelper

    init {
        this.tokenManager = tokenManager
        AutoTagLogger.debug { "init" }
        // The client is built from the server URL, a JSON mapper and a Triple of three Long
        // values; the IMEI and traffic interceptors are assigned on the factory before
        // createService builds the service. The traffic interceptor is created with
        // SOURCE_SERVICE_EMC and the given recorder.
        this.api = ApiClientFactory(
            restParameters.serverUrl,
            TaskManagerApi::class.java,
            JsonMapperFactory(),
            Triple(
                java.lang.Long.valueOf(30L),
                java.lang.Long.valueOf(20L),
                java.lang.Long.valueOf(20L)
            )
        ).also { it.imeiInterceptor = ImeiHeaderInterceptor(restParameters.imei) }
            .also { it.trafficInterceptor = TrafficInterceptor(RequestSource.SOURCE_SERVICE_EMC, trafficRecorder) }
            .createService()
        // Assigned after the client; UploadFileFunction checks it is non-null before uploading.
        this.httpHelper = HttpHelper()
    }

    override fun getCustomFields(): Observable<CustomFieldsResponse> {
        // The !! sits inside the lambda, so a null api throws only when withToken runs the lambda
        // with a token, not when this method is called.
        return this.tokenManager.withToken { token -> api!!.getCustomFields(token) }
    }

    override fun getGroupsList(): Observable<GroupsResponse> {
        return this.tokenManager.withToken { token -> api!!.getGroups(token) }
    }

    override fun getIssuePriorities(): Observable<IssuePrioritiesResponse> {
        return this.tokenManager.withToken { token -> api!!.getIssuePriorities(token) }
    }

    override fun getIssueTrackers(): Observable<IssueTrackersResponse> {
        return this.tokenManager.withToken { token -> api!!.getTrackers(token) }
    }

    override fun getIssueStatuses(): Observable<IssueStatusesResponse> {
        return this.tokenManager.withToken { token -> api!!.getIssueStatuses(token) }
    }

    /**
     * The parameters are captured and sent with the token once it is available.
     */
    override fun getProjects(parameters: Map<String, String>): Observable<ProjectsResponse> {
        return this.tokenManager.withToken { token -> api!!.getProjects(token, parameters) }
    }

    /**
     * The map reaches the encoded QueryMap unchanged, so its values must already be escaped.
     */
    override fun getIssues(parameters: Map<String, String>): Observable<IssuesResponse> {
        return this.tokenManager.withToken(
            GetIssuesFunction(
                this,
                parameters
            )
        )
    }

    override fun getIssue(id: Int): Observable<IssueResponse> {
        return this.tokenManager.withToken(
            GetIssueFunction(
                this,
                id
            )
        )
    }

    override fun updateIssue(
        id: Int,
        issueBody: SimpleIssueBody
    ): Observable<IssueResponse> {
        // Both the id and the body are captured in the function; neither is checked here.
        return this.tokenManager.withToken(
            UpdateIssueFunction(
                this,
                id,
                issueBody
            )
        )
    }

    override fun createIssue(issueBody: SimpleIssueBody): Observable<IssueResponse> {
        return this.tokenManager.withToken(
            CreateIssueFunction(
                this,
                issueBody
            )
        )
    }

    override fun fetchUrl(fileUrl: String): Observable<ResponseBody> {
        return this.tokenManager.withToken(
            FetchUrlFunction(
                this,
                fileUrl
            )
        )
    }

    override fun uploadFile(
        uploadUrl: String,
        attach: InputStream?
    ): Observable<String> {
        // The upload does not go through the Retrofit client, so a null api does not make it fail.
        return this.tokenManager.withToken(
            UploadFileFunction(
                this,
                uploadUrl,
                attach
            )
        )
    }
}
