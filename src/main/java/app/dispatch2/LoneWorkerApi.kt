/*
 * Declares HTTP endpoints for Retrofit to implement. Each call sends the caller-supplied
 * Authorization value and an Accept value of application/json;version:1.0, and returns an RxJava
 * Observable of the parsed body. Activation and deactivation are GETs with no body, while the
 * sensor check POSTs a SensorCheckResultBody.
 */
package app.dispatch2

import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse
import com.norvivex.connectiongateway.retrofit.common.dto.SensorCheckResultBody
import com.norvivex.connectiongateway.retrofit.gateway.dto.ConnectedDispatchers
import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpUsersRequest
import io.reactivex.Observable

interface LoneWorkerApi {
    @retrofit2.http.GET("/actions/lone_workers/activate")
    @retrofit2.http.Headers("Accept:application/json;version:1.0")
    fun activate(@retrofit2.http.Header("Authorization") header: String): Observable<BaseResponse>

    @retrofit2.http.GET("/actions/lone_workers/deactivate")
    @retrofit2.http.Headers("Accept:application/json;version:1.0")
    fun deactivate(@retrofit2.http.Header("Authorization") header: String): Observable<BaseResponse>

    @retrofit2.http.POST("/actions/lone_workers/sensor_check")
    @retrofit2.http.Headers("Accept:application/json;version:1.0")
    fun sendSensorCheck(
        @retrofit2.http.Header("Authorization") header: String,
        @retrofit2.http.Body body: SensorCheckResultBody,
    ): Observable<BaseResponse>

    /**
     * This path has no leading slash, so Retrofit resolves it against the base URL's path rather
     * than the host root. The ids fill the path as decimals: id 5 and serverId 2 give
     * api/lone_workers/5/2.
     */
    @retrofit2.http.GET("api/lone_workers/{id}/{serverId}")
    @retrofit2.http.Headers("Accept:application/json;version:1.0")
    fun getLoneWorkerUser(
        @retrofit2.http.Header("Authorization") header: String,
        @retrofit2.http.Path("id") iD: Int,
        @retrofit2.http.Path("serverId") serverId: Int,
    ): Observable<LwpUsersRequest>

    /** The dispatchers now signed in, who answer lone-worker alarms. */
    @retrofit2.http.GET("/api/lone_workers/dispatchers")
    @retrofit2.http.Headers("Accept:application/json;version:1.0")
    fun getConnectedUsers(@retrofit2.http.Header("Authorization") auth: String): Observable<ConnectedDispatchers>
}
