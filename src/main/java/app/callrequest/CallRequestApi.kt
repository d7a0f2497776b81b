/*
 * Describes four JSON endpoints of the server's call request queue for Retrofit: listing requests
 * with a filter string, setting a request's priority, closing a request and creating one. Every
 * method sends its token argument as the Authorization header, adds an Accept header asking for
 * JSON version 1.0, and returns an RxJava Observable of the decoded response body.
 */
package app.callrequest

import com.norvivex.connectiongateway.retrofit.callreq.dto.CallRequest
import com.norvivex.connectiongateway.retrofit.callreq.dto.CallRequestContent
import com.norvivex.connectiongateway.retrofit.callreq.dto.CallRequestList
import com.norvivex.connectiongateway.retrofit.callreq.dto.MeaninglessStatusResponse
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface CallRequestApi {

    @GET("/api/calls/request_queue")
    @Headers("Accept:application/json;version:1.0")
    fun getCallRequests(
        @Header("Authorization") token: String,
        @Query("filters") filters: String
    ): Observable<CallRequestList>

    /**
     * callReqId fills the path segment, and the CallRequestContent body is serialized by the
     * Retrofit converter as the request payload.
     */
    @POST("/api/calls/request_queue/{callReqId}/priority")
    @Headers("Accept:application/json;version:1.0")
    fun setCallRequestPriority(
        @Header("Authorization") token: String,
        @Path("callReqId") callReqId: Int,
        @Body status: CallRequestContent
    ): Observable<MeaninglessStatusResponse>

    @POST("/api/calls/request_queue/{callReqId}/close")
    @Headers("Accept:application/json;version:1.0")
    fun closeCallRequest(
        @Header("Authorization") token: String,
        @Path("callReqId") callReqId: Int
    ): Observable<MeaninglessStatusResponse>

    @POST("/api/calls/request_queue")
    @Headers("Accept:application/json;version:1.0")
    fun createCallRequest(
        @Header("Authorization") token: String,
        @Body callRequest: CallRequest
    ): Observable<CallRequest>
}
