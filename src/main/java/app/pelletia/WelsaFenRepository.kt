package app.pelletia

import app.network.ImeiHeaderInterceptor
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
import com.norvivex.connectiongateway.retrofit.map.dto.WaypointDto
import app.util.RequestSource
import app.util.TrafficInterceptor
import app.util.TrafficRecorder
import app.token.TokenManager
import download.JsonMapperFactory
import java.util.Date
import io.reactivex.Observable
import com.google.gson.annotations.SerializedName
import com.google.gson.Gson
import com.google.gson.GsonBuilder

class WelsaFenRepository constructor(
    private val tokenStore: TokenManager,
    restParameters: RestParameters,
    trafficRecorder: TrafficRecorder,
) : WelsaFenApi {
    private val service: WelsaFenRetrofitService
    private val gson: Gson
    private val serverId = restParameters.user.serverId
    private val userId = restParameters.user.id
    /**
     * Server and user ids are read once at construction, so a change in restParameters later is
     * not picked up.
     */
    private val userKey = UserID(userId, serverId)

    init {
        val requestSource = RequestSource.SOURCE_SERVICE_GUARD
        service = ApiClientFactory(
            serverUrl = restParameters.serverUrl,
            apiClass = WelsaFenRetrofitService::class.java,
            jsonMapperFactory = JsonMapperFactory(),
            timeouts = Triple(first = 30L, second = 20L, third = 20L),
            enableLogging = true,
        )
            .also { it.imeiInterceptor = ImeiHeaderInterceptor(restParameters.imei) }
            .also { it.trafficInterceptor = TrafficInterceptor(requestSource, trafficRecorder) }
            .createService()
        // This Gson is used only to encode the listening-point filter; the Retrofit service parses
        // its responses with its own JsonMapperFactory.
        gson = GsonBuilder()
            .registerTypeAdapter(EmergencyEventType::class.java, EmergencyEventType.Deserializer())
            .registerTypeAdapter(WelsaFenDto::class.java, WelsaFenDto.Deserializer())
            .registerTypeAdapter(WaypointDto::class.java, WaypointDto.Deserializer())
            .registerTypeAdapter(WaypointDto::class.java, WaypointDto.Serializer())
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ")
            .create()
    }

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

        /**
         * The eq value is the string "1", unlike Active, which sends a JSON boolean.
         */
        data class Editable @JvmOverloads constructor(
            @SerializedName("field")
            val field: String = "editable",

            @SerializedName("eq")
            val eq: String = "1",
        ) : WelsaFenFilter

        /**
         * Not JvmOverloads like the others, but every field has a default; with defaults it
         * filters on data equal to the empty string.
         */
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

    override fun setGuardMode(
        instructionId: Int,
        taskId: Int,
        data: String,
        details: String,
        operatorMode: GuardMode,
    ): Observable<BaseResponse> {
        val dto = ListeningPointDataDto(
            instructionID = instructionId,
            taskID = taskId,
            data = data,
            value = details.takeIf { it.isNotBlank() },
            timestamp = Date().time,
        )
        return when (operatorMode) {
            GuardMode.QR -> tokenStore.withToken { token -> service.sendQrData(token, dto) }
            GuardMode.NFC -> tokenStore.withToken { token -> service.sendNfcData(token, dto) }
            // GPS has no scan endpoint here, so passing it throws as soon as this method is
            // called, before any Observable is returned.
            GuardMode.GPS -> error("Invalid mode: $operatorMode")
        }
    }

    override fun fetchListeningPoints(): Observable<List<WelsaFenListeningPoint>> {
        // The filter is sent as a JSON array of objects with field and eq keys, so the service
        // receives every condition together in one parameter.
        val filterJson = gson.toJson(
            listOf(
                WelsaFenFilter.ServerId(id = serverId),
                WelsaFenFilter.TargetUserId(id = userId),
                WelsaFenFilter.Data(),
                WelsaFenFilter.Active(),
            )
        )
        return tokenStore.withToken { token ->
            service.getListeningPoints(token, filterJson).flatMap(ListeningPointsMapper)
        }
    }

    override fun fetchReports(instructionId: Int): Observable<List<TodoReport>> {
        // Tasks and reports are fetched in parallel with zip, which emits only once both calls
        // have answered and fails if either call errors.
        return tokenStore.withToken { token ->
            Observable.zip(
                service.getTodoTasks(token, instructionId),
                service.getTodoReports(token, instructionId),
                TodoTasksCombiner(instructionId),
            ).flatMap { result ->
                if (result is Exception) {
                    Observable.error<List<TodoReport>>(result)
                } else {
                    @Suppress("UNCHECKED_CAST")
                    Observable.just(result as List<TodoReport>)
                }
            }
        }
    }

    override fun fetchReportsByIds(welsaFenIds: List<Int>): Observable<List<TodoReport>> {
        // The flatMap merges the per-tour results in completion order, not input order; toList
        // waits for all of them and one failure fails the whole result. An empty id list yields
        // one empty list.
        return Observable.fromIterable(welsaFenIds)
            .flatMap { instructionId -> fetchReports(instructionId) }
            .toList()
            .flatMapObservable(ListsFlattener)
    }

    override fun updateReport(instructionId: Int, report: TodoReport): Observable<TodoReport> {
        return tokenStore.withToken { token ->
            service.updateTodoReport(token, instructionId, report)
                .flatMap(ReportUpdateMapper(report))
        }
    }

    override fun submitQrScan(code: String, time: Long): Observable<BaseResponse> {
        return tokenStore.withToken { token -> service.submitQrScan(token, code, time) }
    }

    override fun submitScan(code: String, time: Long): Observable<BaseResponse> {
        return tokenStore.withToken { token -> service.submitScan(token, code, time) }
    }

    override fun fetchWelsaFen(instructionId: Int): Observable<WelsaFen> {
        return tokenStore.withToken { token ->
            service.getWelsaFen(token, instructionId).flatMap(WelsaFenResponseMapper)
        }
    }

    override fun skipPoint(instructionId: Int, taskId: Int, comment: String): Observable<BaseResponse> {
        return tokenStore.withToken { token ->
            service.skipPoint(token, instructionId, taskId, comment)
        }
    }

    override fun reportLocation(instructionId: Int, latitude: Double?, longitude: Double?): Observable<BaseResponse> {
        return tokenStore.withToken { token ->
            service.reportLocation(token, instructionId, latitude, longitude)
        }
    }

    override fun reportPosition(instruction: Int, lat: Double?, lon: Double?): Observable<BaseResponse> {
        return tokenStore.withToken { token ->
            service.reportPosition(token, instruction, lat, lon)
        }
    }

    override fun listPelleTia(): Observable<FrameData> {
        return tokenStore.withToken { token -> service.getPelleTia(token).map(PelleTiaMapper) }
    }

    override fun cancelAll(): Observable<BaseResponse> {
        return tokenStore.withToken { token -> service.cancelAll(token) }
    }

    override fun reset(): Observable<BaseResponse> {
        return tokenStore.withToken { token -> service.reset(token) }
    }

    override fun getTimeLeft(scheduledTourId: Int): Observable<WelsaFenTimeLeftMessage> {
        return tokenStore.withToken { token ->
            service.getTimeLeft(token, scheduledTourId)
        }
    }

    private object WelsaFenResponseMapper : (WelsaFenResponseDto) -> Observable<WelsaFen> {
        override fun invoke(dto: WelsaFenResponseDto): Observable<WelsaFen> {
            val welsaFen = dto.welsaFen
            // A success flag with no tour is still treated as an error.
            return if (dto.success && welsaFen != null) {
                Observable.just(welsaFen.toWelsaFenModel())
            } else {
                // A missing message becomes "Unknown error" so the exception always has text.
                Observable.error(Exception(dto.message ?: "Unknown error"))
            }
        }
    }

    private object PelleTiaMapper : (PelleTiaResponseDto) -> FrameData {
        override fun invoke(dto: PelleTiaResponseDto): FrameData {
            // The success flag and message are passed on as-is; a failed response is not turned
            // into an error here.
            val pelleTia = dto.pelleTia.map { it.toWelsaFenModel() }
            return FrameData(pelleTia, dto.message, dto.success)
        }
    }

    private object ListeningPointsMapper : (GetWelsaFenListeningPointsResponseDto) -> Observable<List<WelsaFenListeningPoint>> {
        override fun invoke(dto: GetWelsaFenListeningPointsResponseDto): Observable<List<WelsaFenListeningPoint>> {
            return if (dto.success) {
                val points = dto.points.map { it.toListeningPointDomain() }
                // Points are ordered by ascending id before they are emitted.
                Observable.just(points.sortedWith(ListeningPointIdComparator()))
            } else {
                Observable.error(Exception(dto.message))
            }
        }
    }

    private class ReportUpdateMapper(
        private val original: TodoReport,
    ) : (UpdateWelsaFenTodoReportResponseDto) -> Observable<TodoReport> {
        override fun invoke(dto: UpdateWelsaFenTodoReportResponseDto): Observable<TodoReport> {
            val report = dto.report
            // The server's id and data fields replace those in the submitted report, and every
            // other field keeps its submitted value.
            return if (dto.success && report != null) {
                val (url, mimeType) = report.toDataPair()
                original.copy(
                    id = report.id,
                    hasData = report.dataDetails.isNotEmpty(),
                    url = url,
                    mimeType = mimeType,
                )
                    .let { Observable.just(it) }
            } else {
                Observable.error(Exception(dto.message ?: "Unknown error"))
            }
        }
    }

    private class TodoTasksCombiner(
        private val instructionId: Int,
    ) : (WelsaFenTodoTasksResponseDto, WelsaFenTodoReportsResponseDto) -> Any {
        override fun invoke(
            tasksResponse: WelsaFenTodoTasksResponseDto,
            reportsResponse: WelsaFenTodoReportsResponseDto,
        ): Any {
            // Both responses must succeed for a list to be built; if either fails, an Exception is
            // returned as the value so the caller in fetchReports can turn it into an error.
            return if (tasksResponse.success && reportsResponse.success) {
                val taskDtos = tasksResponse.tasks
                // Reports whose taskId matches no task are dropped, so each task is paired with at
                // most the first report that names it.
                val reportDtos = reportsResponse.reports.filter { reportDto ->
                    taskDtos.any { it.id == reportDto.taskId }
                }
                taskDtos.map { taskDto ->
                    toTodoTaskModel(taskDto, reportDtos.firstOrNull { it.taskId == taskDto.id }, instructionId)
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
                                // Adds a newline only when the task failure was already written,
                                // so a double failure gives two lines and a single failure gives
                                // one.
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

    private object ListsFlattener : (List<List<TodoReport>>) -> Observable<List<TodoReport>> {
        override fun invoke(listOfLists: List<List<TodoReport>>): Observable<List<TodoReport>> {
            // Joins the per-tour lists into one list in the order they were collected.
            return Observable.just(listOfLists.flatten())
        }
    }
}
