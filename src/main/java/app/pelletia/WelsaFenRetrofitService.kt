package app.pelletia

import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse
import com.norvivex.connectiongateway.retrofit.common.dto.SentData
import com.norvivex.connectiongateway.retrofit.pelletia.dto.GetWelsaFenListeningPointsResponseDto
import com.norvivex.connectiongateway.retrofit.pelletia.dto.WelsaFenResponseDto
import com.norvivex.connectiongateway.retrofit.pelletia.dto.WelsaFenTimeLeftMessage
import com.norvivex.connectiongateway.retrofit.pelletia.dto.WelsaFenTodoReportsResponseDto
import com.norvivex.connectiongateway.retrofit.pelletia.dto.WelsaFenTodoTasksResponseDto
import com.norvivex.connectiongateway.retrofit.pelletia.dto.PelleTiaPauseRequest
import com.norvivex.connectiongateway.retrofit.pelletia.dto.PelleTiaResponseDto
import com.norvivex.connectiongateway.retrofit.pelletia.dto.PelleTiaResumeRequest
import com.norvivex.connectiongateway.retrofit.pelletia.dto.PelleTiaSkipPointRequest
import com.norvivex.connectiongateway.retrofit.pelletia.dto.PelleTiaStartRequest
import com.norvivex.connectiongateway.retrofit.pelletia.dto.PelleTiaStopRequest
import com.norvivex.connectiongateway.retrofit.pelletia.dto.ListeningPointDataDto
import com.norvivex.connectiongateway.retrofit.pelletia.dto.UpdateWelsaFenTodoReportRequestDto
import com.norvivex.connectiongateway.retrofit.pelletia.dto.UpdateWelsaFenTodoReportResponseDto
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import io.reactivex.Observable

/**
 * Represents interface service for the guard tours endpoint.
 */
interface WelsaFenRetrofitService {
    /**
     * Gets guard tours.
     * @param header authorization header value token.
     * @return observable collection of guard tours.
     */
    @GET("api/guard_tours")
    @Headers("Accept:application/json;version:1.0")
    fun getPelleTia(@Header("Authorization") header: String): Observable<PelleTiaResponseDto>

    /**
     * Get guard tour by id.
     * @param header authorization header value token.
     * @param id identifier of the guard tour to get.
     * @return the observable which emits guard tour details.
     */
    @GET("/api/guard_tours/{id}")
    @Headers("Accept:application/json;version:1.0")
    fun getWelsaFen(@Header("Authorization") header: String, @Path("id") id: Int): Observable<WelsaFenResponseDto>

    /**
     * Get guard tour time left.
     * @param header authorization header value token.
     * @param id identifier of the guard tour asking time left of.
     * @return the observable which emits time left of the guard tour.
     */
    @GET("api/guard_tours/{id}/time_left")
    @Headers("Accept:application/json;version:1.0")
    fun getTimeLeft(@Header("Authorization") header: String, @Path("id") id: Int): Observable<WelsaFenTimeLeftMessage>

    /**
     * Start the guard tour.
     * @param header authorization header value token.
     * @param request start guard tour request payload.
     * @return the observable which emits start guard tour response.
     */
    @POST("actions/guard_tours/start")
    @Headers("Accept:application/json;version:1.0")
    fun startWelsaFen(@Header("Authorization") header: String, @Body request: PelleTiaStartRequest): Observable<BaseResponse>

    /**
     * Resume a guard tour.
     * @param header authorization header value token.
     * @param request the retrofit request to make.
     * @return the observable which emits resume guard tour response.
     */
    @POST("actions/guard_tours/resume")
    @Headers("Accept:application/json;version:1.0")
    fun resumeWelsaFen(@Header("Authorization") header: String, @Body request: PelleTiaResumeRequest): Observable<BaseResponse>

    /**
     * Stop the guard tour.
     * @param header authorization header value token.
     * @param request stop guard tour request payload.
     * @return the observable which emits stop guard tour response.
     */
    @POST("actions/guard_tours/stop")
    @Headers("Accept:application/json;version:1.0")
    fun stopWelsaFen(@Header("Authorization") header: String, @Body request: PelleTiaStopRequest): Observable<BaseResponse>

    /**
     * Skip point of a guard tour
     * @param header authorization header value token.
     * @param request skip point of a guard tour request payload.
     * @param welsaFenId identifier of the guard tour.
     * @param pointId identifier of the point to skip.
     * @return the observable which emits response of skip point of a guard tour.
     */
    @POST("api/guard_tours/{id}/{pointId}/skip")
    @Headers("Accept:application/json;version:1.0")
    fun skipPoint(
        @Header("Authorization") header: String,
        @Body request: PelleTiaSkipPointRequest,
        @Path("id") welsaFenId: Int,
        @Path("pointId") pointId: Int
    ): Observable<BaseResponse>

    /**
     * Pause the guard tour.
     * @param header authorization header value token.
     * @param request the retrofit request to make.
     * @return the observable which emits pause guard tour response.
     */
    @POST("actions/guard_tours/pause")
    @Headers("Accept:application/json;version:1.0")
    fun pauseWelsaFen(@Header("Authorization") header: String, @Body request: PelleTiaPauseRequest): Observable<BaseResponse>

    /**
     * Post the nfc scan to the guard tour.
     * @param header authorization header value token.
     * @param request the retrofit request to make.
     * @return the observable which emits post nfc scan guard tour response.
     */
    @POST("actions/guard_tours/nfc")
    @Headers("Accept:application/json;version:1.0")
    fun postNfcScan(@Header("Authorization") header: String, @Body request: SentData): Observable<BaseResponse>

    /**
     * Post the qr scan to the guard tour.
     * @param header authorization header value token.
     * @param request the retrofit request to make.
     * @return the observable which emits post qr scan guard tour response.
     */
    @POST("actions/guard_tours/qr")
    @Headers("Accept:application/json;version:1.0")
    fun postQrScan(@Header("Authorization") header: String, @Body request: SentData): Observable<BaseResponse>

    /**
     * Post the nfc scan to the point events.
     * @param header authorization header value token.
     * @param request the retrofit request to make.
     * @return the observable which emits post nfc scan to the point events response.
     */
    @POST("api/point_events/actions/point_events/nfc")
    @Headers("Accept:application/json;version:1.0")
    fun postPointNfcScan(@Header("Authorization") header: String, @Body request: ListeningPointDataDto): Observable<BaseResponse>

    /**
     * Post the qr scan to the point events.
     * @param header authorization header value token.
     * @param request the retrofit request to make.
     * @return the observable which emits post qr scan to the point events response.
     */
    @POST("api/point_events/actions/point_events/qr")
    @Headers("Accept:application/json;version:1.0")
    fun postPointQrScan(@Header("Authorization") header: String, @Body request: ListeningPointDataDto): Observable<BaseResponse>

    /**
     * Gets guard tour todo tasks associated with the identifier.
     * @param header authorization header value token.
     * @param welsaFenId identifier of the guard tour to list assigned todo tasks.
     * @return observable collection of guard tour todo tasks.
     */
    @GET("/api/gt_point_tasks/gt_id/{welsaFenId}")
    @Headers("Accept:application/json;version:1.0")
    fun getTodoTasks(
        @Header("Authorization") header: String,
        @Path("welsaFenId") welsaFenId: Int
    ): Observable<WelsaFenTodoTasksResponseDto>

    /**
     * Gets guard tour todo reports matching the filters query.
     * @param header authorization header value token.
     * @param query filters query.
     * @return observable collection of guard tour todo reports.
     */
    @GET("/api/gt_point_tasks/reports")
    @Headers("Accept:application/json;version:1.0")
    fun getTodoReports(
        @Header("Authorization") header: String,
        @Query("filters") query: String
    ): Observable<WelsaFenTodoReportsResponseDto>

    /**
     * Post guard tour todo report.
     * @param header authorization header value token.
     * @param request the publish todo report request details.
     * @return the observable which emits update todo report action.
     */
    @POST("/api/gt_point_tasks/reports")
    @Headers("Accept:application/json;version:1.0")
    fun postTodoReport(
        @Header("Authorization") header: String,
        @Body request: UpdateWelsaFenTodoReportRequestDto
    ): Observable<UpdateWelsaFenTodoReportResponseDto>

    /**
     * Update guard tour todo report.
     * @param header authorization header value token.
     * @param request the update todo report request details.
     * @param id unique identifier of the source report.
     * @return the observable which emits update todo report action.
     */
    @PUT("/api/gt_point_tasks/reports/{reportId}")
    @Headers("Accept:application/json;version:1.0")
    fun updateTodoReport(
        @Header("Authorization") header: String,
        @Path("reportId") id: Int,
        @Body request: UpdateWelsaFenTodoReportRequestDto
    ): Observable<UpdateWelsaFenTodoReportResponseDto>

    /**
     * Gets guard tour listening points matching the filters query.
     * @param header authorization header value token.
     * @param filter filters query.
     * @return observable collection of guard tour listening points.
     */
    @GET("/api/point_events")
    @Headers("Accept:application/json;version:1.0")
    fun getListeningPoints(
        @Header("Authorization") header: String,
        @Query("filters") filter: String
    ): Observable<GetWelsaFenListeningPointsResponseDto>
}
