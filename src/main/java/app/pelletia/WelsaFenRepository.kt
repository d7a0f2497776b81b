/*
 * Calls a REST backend through a Retrofit service. Each public method gets a token through
 * tokenStore.withToken, issues one or more calls on service, and returns an RxJava Observable.
 * Query endpoints receive filters that the private Gson serializes as a JSON list of field/eq
 * objects. Nested mappers and combiners turn response DTOs into domain models, or into error
 * emissions when the response reports no success. Several operations hand their arguments and this
 * repository to separate function classes instead of calling service here. Both service and gson
 * are set only in init, so construction must finish before any call.
 */
package app.pelletia

import app.network.ImeiHeaderInterceptor
import unnamed.ApiClientFactory
import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse
import com.norvivex.connectiongateway.retrofit.common.dto.WelsaFenListeningPoint
import com.norvivex.connectiongateway.retrofit.common.dto.RestParameters
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType
import com.norvivex.connectiongateway.retrofit.pelletia.dto.GetWelsaFenListeningPointsResponseDto
import com.norvivex.connectiongateway.retrofit.pelletia.dto.GuardMode
import com.norvivex.connectiongateway.retrofit.pelletia.dto.WelsaFenDto
import com.norvivex.connectiongateway.retrofit.pelletia.dto.WelsaFenResponseDto
import com.norvivex.connectiongateway.retrofit.pelletia.dto.WelsaFenTimeLeftMessage
import com.norvivex.connectiongateway.retrofit.pelletia.dto.WelsaFenTodoReportsResponseDto
import com.norvivex.connectiongateway.retrofit.pelletia.dto.WelsaFenTodoTasksResponseDto
import com.norvivex.connectiongateway.retrofit.pelletia.dto.PelleTiaResponseDto
import com.norvivex.connectiongateway.retrofit.pelletia.dto.ListeningPointDataDto
import com.norvivex.connectiongateway.retrofit.pelletia.dto.UpdateWelsaFenTodoReportResponseDto
import com.norvivex.connectiongateway.retrofit.pelletia.dto.UserID
import com.norvivex.connectiongateway.retrofit.pelletia.dto.PelleTiaPauseRequest
import com.norvivex.connectiongateway.retrofit.pelletia.dto.PelleTiaStopRequest
import com.norvivex.connectiongateway.retrofit.map.dto.WaypointDto
import app.util.RequestSource
import app.util.TrafficInterceptor
import app.util.TrafficRecorder2
import app.token.TokenManager
import download.JsonMapperFactory
import java.util.Date
import io.reactivex.Observable
import com.google.gson.annotations.SerializedName
import com.google.gson.Gson
import com.google.gson.GsonBuilder

/**
 * Implements WelsaFenApi; restParameters and trafficRecorder are used only during construction,
 * while tokenStore is kept for every request.
 */
class WelsaFenRepository constructor(
    private val tokenStore: TokenManager,
    restParameters: RestParameters,
    trafficRecorder: TrafficRecorder2,
) : WelsaFenApi {
    /**
     * Assigned once in init from createService; the methods here dereference it with !! before
     * calling endpoints.
     */
    val service: WelsaFenRetrofitService?
    private val gson: Gson
    /**
     * Read once from restParameters.user at construction; serverId and userId also fill the
     * ServerId and TargetUserId filters.
     */
    val serverId = restParameters.user.serverId
    private val userId = restParameters.user.id
    /**
     * Identifies this user in the pause and stop requests sent by cancelAll and reset.
     */
    val userKey = UserID(userId, serverId)

    init {
        // Passed to TrafficInterceptor so the recorder can attribute requests from this client.
        val requestSource = RequestSource.SOURCE_SERVICE_GUARD
        // The IMEI and traffic interceptors are assigned on the factory before createService is
        // called, so they are in place when the service is built.
        service = ApiClientFactory(
            baseUrl = restParameters.serverUrl,
            serviceClass = WelsaFenRetrofitService::class.java,
            requestFactory = JsonMapperFactory(),
            timeouts = Triple(first = 30L, second = 20L, third = 20L),
            strict = true,
        )
            .also { it.imeiInterceptor = ImeiHeaderInterceptor(restParameters.imei) }
            .also { it.trafficInterceptor = TrafficInterceptor(requestSource, trafficRecorder) }
            .createService()
        // Serializes the filter lists below; WaypointDto gets both a serializer and a
        // deserializer, the other registered types only deserializers.
        gson = GsonBuilder()
            .registerTypeAdapter(EmergencyEventType::class.java, EmergencyEventType.Deserializer())
            .registerTypeAdapter(WelsaFenDto::class.java, WelsaFenDto.Deserializer())
            .registerTypeAdapter(WaypointDto::class.java, WaypointDto.Deserializer())
            .registerTypeAdapter(WaypointDto::class.java, WaypointDto.Serializer())
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ")
            .create()
    }

    /**
     * Query filters, each serialized as an object with a field name and an eq value; for example
     * ServerId(id = 7) becomes {"field":"server_id","eq":7} and Active() becomes
     * {"field":"is_active","eq":true}.
     */
    private sealed interface WelsaFenFilter {
        data class ServerId @JvmOverloads constructor(
            @SerializedName("field")
            val field: String = "server_id",

            @SerializedName("eq")
            val id: Int,
        ) : WelsaFenFilter

        data class WelsaFenId @JvmOverloads constructor(
            @SerializedName("field")
            val field: String = "guard_tour_id",

            @SerializedName("eq")
            val id: Int,
        ) : WelsaFenFilter

        data class Active @JvmOverloads constructor(
            @SerializedName("field")
            val field: String = "is_active",

            @SerializedName("eq")
            val value: Boolean = true,
        ) : WelsaFenFilter

        data class Editable @JvmOverloads constructor(
            @SerializedName("field")
            val field: String = "editable",

            @SerializedName("eq")
            val eq: String = "1",
        ) : WelsaFenFilter

        data class Data(
            @SerializedName("field")
            val field: String = "data",

            @SerializedName("eq")
            val data: String = "",
        ) : WelsaFenFilter

        data class TargetUserId @JvmOverloads constructor(
            @SerializedName("field")
            val field: String = "target_user_id",

            @SerializedName("eq")
            val id: Int,
        ) : WelsaFenFilter
    }

    /**
     * Sends data for pointId within welsaFenId, choosing the request path by operatorMode.
     */
    override fun setGuardMode(
        welsaFenId: Int,
        pointId: Int,
        data: String,
        details: String,
        operatorMode: GuardMode,
    ): Observable<BaseResponse> {
        // The timestamp is the current epoch time in milliseconds; a blank details string such as
        // "  " is sent as null rather than as text.
        val dto = ListeningPointDataDto(
            patrolId = welsaFenId,
            pointId = pointId,
            data = data,
            dataDetails = details.takeIf { it.isNotBlank() },
            timestamp = Date().time,
        )
        return when (operatorMode) {
            // QR posts directly with the supplied token, while NFC delegates to
            // ListeningPointMapper built from this repository and the same DTO.
            GuardMode.QR -> tokenStore.withToken { token -> service!!.postPointQrScan(token, dto) }
            GuardMode.NFC -> tokenStore.withToken(ListeningPointMapper(this, dto))
            // GPS throws IllegalStateException at call time, before any Observable exists, so
            // callers see a thrown exception rather than an error emission.
            GuardMode.GPS -> error("Invalid mode: $operatorMode")
        }
    }

    /**
     * Requests listening points matching this server and target user plus the Data and Active
     * filters; the JSON is built once per call and handed to TokenSwitchMapper with this
     * repository.
     */
    override fun fetchListeningPoints(): Observable<List<WelsaFenListeningPoint>> {
        val filterJson = gson.toJson(
            listOf(
                WelsaFenFilter.ServerId(id = serverId),
                WelsaFenFilter.TargetUserId(id = userId),
                WelsaFenFilter.Data(),
                WelsaFenFilter.Active(),
            )
        )
        return tokenStore.withToken(TokenSwitchMapper(this, filterJson))
    }

    /**
     * Zips the task and report responses, pairing their first emissions, so an error from either
     * request fails the combined result.
     */
    override fun fetchReports(welsaFenId: Int): Observable<List<WelsaFenTask>> {
        // Restricts reports to guard_tour_id equal to welsaFenId, matching the tasks requested
        // alongside.
        val filterJson = gson.toJson(listOf(WelsaFenFilter.WelsaFenId(id = welsaFenId)))
        return tokenStore.withToken { token ->
            Observable.zip(
                service!!.getTodoTasks(token, welsaFenId),
                service.getTodoReports(token, filterJson),
                TodoTasksCombiner(welsaFenId)::invoke,
            ).flatMap { result ->
                if (result is Exception) {
                    Observable.error<List<WelsaFenTask>>(result)
                } else {
                    // Any non-Exception result from the combiner is the task list it built, which
                    // is why this cast holds.
                    @Suppress("UNCHECKED_CAST")
                    Observable.just(result as List<WelsaFenTask>)
                }
            }
        }
    }

    /**
     * Merges per-id results into one list; flatMap interleaves inner streams, so tasks are grouped
     * by id in completion order, which can differ from input order. An empty id list yields one
     * empty list, and a failure for any id fails the whole result. For ids [3, 5] returning 2 and
     * 1 tasks, subscribers get a single list of 3.
     */
    override fun fetchReportsByIds(welsaFenIds: List<Int>): Observable<List<WelsaFenTask>> {
        return Observable.fromIterable(welsaFenIds)
            .flatMap { welsaFenId -> fetchReports(welsaFenId) }
            .toList()
            .flatMapObservable(ListsFlattener::invoke)
    }

    /**
     * Request building lives in SubmitTodoReportFunction, given to withToken with the report, this
     * repository and welsaFenId.
     */
    override fun updateReport(welsaFenId: Int, report: WelsaFenTask): Observable<WelsaFenTask> {
        return tokenStore.withToken(SubmitTodoReportFunction(report, this, welsaFenId))
    }

    /**
     * Uses ResendDataFunction, while submitScan uses SendDataFunction; both receive the code and
     * time unchanged.
     */
    override fun submitQrScan(code: String, time: Long): Observable<BaseResponse> {
        return tokenStore.withToken(ResendDataFunction(this, code, time))
    }

    override fun submitScan(code: String, time: Long): Observable<BaseResponse> {
        return tokenStore.withToken(SendDataFunction(this, code, time))
    }

    /**
     * Loads one welsaFen through LoadTaskFunction.
     */
    override fun fetchWelsaFen(welsaFenId: Int): Observable<WelsaFen> {
        return tokenStore.withToken(LoadTaskFunction(this, welsaFenId))
    }

    /**
     * SkipPointMapper receives the comment along with both ids.
     */
    override fun skipPoint(welsaFenId: Int, pointId: Int, comment: String): Observable<BaseResponse> {
        return tokenStore.withToken(SkipPointMapper(this, comment, welsaFenId, pointId))
    }

    /**
     * reportLocation and reportPosition take the same nullable coordinates but hand them to
     * ResumeTourFunction and StartTourFunction respectively.
     */
    override fun reportLocation(welsaFenId: Int, latitude: Double?, longitude: Double?): Observable<BaseResponse> {
        return tokenStore.withToken(ResumeTourFunction(latitude, longitude, this, welsaFenId))
    }

    override fun reportPosition(welsaFenId: Int, lat: Double?, lon: Double?): Observable<BaseResponse> {
        return tokenStore.withToken(StartTourFunction(lat, lon, this, welsaFenId))
    }

    /**
     * Maps the response through PelleTiaMapper, which keeps a failed status in the result instead
     * of erroring.
     */
    override fun listPelleTia(): Observable<PelleTiaResult> {
        return tokenStore.withToken { token -> service!!.getPelleTia(token).map(PelleTiaMapper::invoke) }
    }

    /**
     * cancelAll sends a pause request and reset a stop request, both keyed only by userKey.
     */
    override fun cancelAll(): Observable<BaseResponse> {
        return tokenStore.withToken { token -> service!!.pauseWelsaFen(token, PelleTiaPauseRequest(userKey)) }
    }

    override fun reset(): Observable<BaseResponse> {
        return tokenStore.withToken { token -> service!!.stopWelsaFen(token, PelleTiaStopRequest(userKey)) }
    }

    /**
     * scheduledTourId goes to LoadPointFunction together with this repository.
     */
    override fun getTimeLeft(scheduledTourId: Int): Observable<WelsaFenTimeLeftMessage> {
        return tokenStore.withToken(LoadPointFunction(this, scheduledTourId))
    }

    /**
     * Succeeds only when success is true and welsaFen is present; otherwise emits an error with
     * the server message, or "Unknown error" when that is null.
     */
    internal object WelsaFenResponseMapper : (WelsaFenResponseDto) -> Observable<WelsaFen> {
        override fun invoke(dto: WelsaFenResponseDto): Observable<WelsaFen> {
            val welsaFen = dto.welsaFen
            return if (dto.success && welsaFen != null) {
                Observable.just(welsaFen.toWelsaFenModel())
            } else {
                Observable.error(Exception(dto.message ?: "Unknown error"))
            }
        }
    }

    /**
     * Converts every entry and passes message and success through, so failures reach the caller as
     * data rather than as an error emission.
     */
    private object PelleTiaMapper : (PelleTiaResponseDto) -> PelleTiaResult {
        override fun invoke(dto: PelleTiaResponseDto): PelleTiaResult {
            val pelleTia = dto.pelleTia.map { it.toWelsaFenModel() }
            return PelleTiaResult(pelleTia, dto.message, dto.success)
        }
    }

    /**
     * On success, converts the points and sorts them by ascending id, so ids [9, 2, 5] become [2,
     * 5, 9]; on failure emits an error carrying dto.message as is.
     */
    internal object ListeningPointsMapper : (GetWelsaFenListeningPointsResponseDto) -> Observable<List<WelsaFenListeningPoint>> {
        override fun invoke(dto: GetWelsaFenListeningPointsResponseDto): Observable<List<WelsaFenListeningPoint>> {
            return if (dto.success) {
                val points = dto.points.map { it.toListeningPointDomain() }
                Observable.just(points.sortedWith(ListeningPointIdComparator()))
            } else {
                Observable.error(Exception(dto.message))
            }
        }
    }

    /**
     * Turns an update response into a copy of the task that was sent, keeping its other fields and
     * replacing reportId, isFilled, comment and mediaData from the returned report; isFilled is
     * true when dataDetails is not empty.
     */
    internal class ReportUpdateMapper(
        private val original: WelsaFenTask,
    ) : (UpdateWelsaFenTodoReportResponseDto) -> Observable<WelsaFenTask> {
        override fun invoke(dto: UpdateWelsaFenTodoReportResponseDto): Observable<WelsaFenTask> {
            val report = dto.report
            return if (dto.success && report != null) {
                val (comment, mediaData) = report.toDataPair()
                original.copy(
                    reportId = report.id,
                    isFilled = report.dataDetails.isNotEmpty(),
                    comment = comment,
                    mediaData = mediaData,
                )
                    .let { Observable.just(it) }
            } else {
                // A missing report or a false success both become an error, using "Unknown error"
                // when the message is null.
                Observable.error(Exception(dto.message ?: "Unknown error"))
            }
        }
    }

    /**
     * Joins tasks with their reports for welsaFenId, returning either a task list or an Exception
     * so one result type fits Observable.zip.
     */
    private class TodoTasksCombiner(
        private val welsaFenId: Int,
    ) : (WelsaFenTodoTasksResponseDto, WelsaFenTodoReportsResponseDto) -> Any {
        override fun invoke(
            tasksResponse: WelsaFenTodoTasksResponseDto,
            reportsResponse: WelsaFenTodoReportsResponseDto,
        ): Any {
            return if (tasksResponse.success && reportsResponse.success) {
                val taskDtos = tasksResponse.tasks
                // Reports whose taskId matches no task are dropped; each task then takes the first
                // matching report or null. With tasks [1, 2] and report taskIds [2, 2, 9], task 1
                // gets null and task 2 the first report for 2.
                val reportDtos = reportsResponse.reports.filter { reportDto ->
                    taskDtos.any { it.id == reportDto.taskId }
                }
                taskDtos.map { taskDto ->
                    taskDto.toTodoTaskModel(reportDtos.firstOrNull { it.taskId == taskDto.id }, welsaFenId)
                }
            } else {
                // The failure is returned as the result value, not thrown
                Exception(
                    StringBuilder()
                        .apply {
                            if (!tasksResponse.success) {
                                append("Failed to get todo tasks: ${tasksResponse.message ?: "Unknown error"}")
                            }
                            if (!reportsResponse.success) {
                                // A newline separates the two messages only when the tasks failure
                                // was already appended, so both failing yields two lines.
                                if (isNotBlank()) append("\n")
                                append("Failed to get todo reports: ${reportsResponse.message ?: "Unknown error"}")
                            }
                        }
                        .toString()
                        .takeIf(String::isNotBlank)
                        ?: "Unknown error"
                )
            }
        }
    }

    /**
     * Concatenates the per-id lists in outer-list order into one list.
     */
    private object ListsFlattener : (List<List<WelsaFenTask>>) -> Observable<List<WelsaFenTask>> {
        override fun invoke(listOfLists: List<List<WelsaFenTask>>): Observable<List<WelsaFenTask>> {
            return Observable.just(listOfLists.flatten())
        }
    }
}
