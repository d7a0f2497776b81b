/*
 * Indoor repository backed by IndoorDataApi. Each public call hands a loader or mapper to
 * tokenStore.withToken, which calls it with the authorization token. The loaders build requests
 * from api and serializeFilter. The response mappers turn the server's success flag into a value
 * or a stream error. api is built once in init, so every request shares the same client and
 * interceptors.
 */
package app.indoor2

import app.network.ImeiHeaderInterceptor
import app.token.TokenManager
import app.util.TrafficInterceptor
import app.util.TrafficRecorder2
import com.norvivex.connectiongateway.retrofit.common.dto.RestParameters
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType
import com.norvivex.connectiongateway.retrofit.pelletia.dto.WelsaFenDto
import com.norvivex.connectiongateway.retrofit.indoor.dto.InLevelResponse
import com.norvivex.connectiongateway.retrofit.indoor.dto.InLevels
import com.norvivex.connectiongateway.retrofit.indoor.dto.InLocations
import com.norvivex.connectiongateway.retrofit.map.dto.WaypointDto
import unnamed.ApiClientFactory
import io.reactivex.Completable
import io.reactivex.Observable
import com.google.gson.annotations.SerializedName
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import app.util.RequestSource

class IndoorRepositoryImpl(
    val tokenStore: TokenManager,
    restParameters: RestParameters,
    trafficRecorder: TrafficRecorder2,
) : IndoorRepository {

    /**
     * Set once in init; loaders dereference it with !!, so a null service fails at the first
     * request.
     */
    val api: IndoorDataApi?

    init {
        val factory = ApiClientFactory(
            restParameters.serverUrl,
            IndoorDataApi::class.java,
            download.JsonMapperFactory(),
            Triple(30L, 20L, 20L),
            strict = true,
        )
        // Every request carries the device IMEI header and is recorded as indoor service traffic.
        factory.imeiInterceptor = ImeiHeaderInterceptor(restParameters.imei)
        factory.trafficInterceptor = TrafficInterceptor(RequestSource.SOURCE_SERVICE_INDOOR, trafficRecorder)
        api = factory.createService()
    }

    /**
     * Получить уровни
     */
    override fun getLevels(levelNumber: Int): Observable<InLevels> {
        // The loader asks only for levels whose server_id equals levelNumber.
        return tokenStore.withToken(LevelsLoader(this, levelNumber))
    }

    /**
     * Создать уровень
     *
     * @param name Уровень под этим именем.
     * @param orderNumber Уровень по этому порядковому номеру.
     * @param levelId Номер уровня.
     */
    override fun getLevel(
        name: String,
        orderNumber: Int,
        levelId: Int
    ): Observable<InLevels.Level> {
        // The argument order differs from this method's: levelId comes first, then name, then
        // orderNumber, which is sent as the level's locationId.
        return tokenStore.withToken(CreateLevelMapper(levelId, name, orderNumber, this))
    }

    /**
     * Получить локации
     */
    override fun getLocations(levelNumber: Int): Observable<InLocations> {
        return tokenStore.withToken(LocationsLoader(this, levelNumber))
    }

    /**
     * Создать локацию фиксированных маяков.
     */
    override fun resetLocation(locationServerId: Int): Completable {
        // The raw creation response becomes a Completable. It completes when success is true and a
        // location is present, and otherwise errors with the server message.
        return tokenStore.withToken(CreateLocationMapper(locationServerId, this))
            .flatMapCompletable(TypedFunctionMapper(LocationResponseMapper, 0))
    }

    /**
     * Built on first use by JsonMapperFactory and then reused for every filter.
     */
    private val jsonMapper: Gson by lazy(JsonMapperFactory)

    fun serializeFilter(levelNumber: Int): String {
        // For levelNumber 3, the list holds ServerId("server_id", 3), which serializes to
        // [{"field":"server_id","eq":3}].
        val filters: List<Filter2> = listOf(Filter2.ServerId(levelNumber))
        return jsonMapper.toJson(filters)
    }

    abstract class Filter2 {

        data class ServerId(
            @JvmField @SerializedName("field") val fieldName: String,
            @JvmField @SerializedName("eq") val fieldValue: Int,
        ) : Filter2() {
            /**
             * Fixes the field name to server_id, the only filter shape built here.
             */
            constructor(fieldValue: Int) : this("server_id", fieldValue)
        }
    }

    object JsonMapperFactory : () -> Gson {

        /**
         * Registers custom adapters for emergency event types, WelsaFen DTOs and waypoints, with
         * WaypointDto getting both a deserializer and a serializer.
         */
        override fun invoke(): Gson {
            val builder = GsonBuilder()
            builder.registerTypeAdapter(EmergencyEventType::class.java, EmergencyEventType.Deserializer())
            builder.registerTypeAdapter(WelsaFenDto::class.java, WelsaFenDto.Deserializer())
            builder.registerTypeAdapter(WaypointDto::class.java, WaypointDto.Deserializer())
            builder.registerTypeAdapter(WaypointDto::class.java, WaypointDto.Serializer())
            // Dates carry milliseconds and an RFC 822 zone offset, as in SimpleDateFormat.
            builder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ")
            return builder.create()
        }
    }

    object LevelResponseMapper : (InLevelResponse) -> Observable<InLevels.Level> {

        override fun invoke(response: InLevelResponse): Observable<InLevels.Level> {
            // A null or false success fails, and so does a missing level even when success is
            // true. The error message is the server's message, which may be null.
            return if (response.success == true && response.level != null) {
                Observable.just(response.level!!)
            } else Observable.error(Exception(response.message))
        }
    }

}
