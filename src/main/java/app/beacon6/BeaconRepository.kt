/*
 * Manages fixed beacons on a server through a REST client built once per instance, taking the
 * authorization value for every call from tokenStore.withToken. The two read methods never return
 * server data: getBeacons maps each response to an empty list, and getBeacon turns each response
 * into an error. Remove, create and update map the HTTP response to a Completable that completes
 * on success or fails with the status message. Removal selects its target with a JSON filter list,
 * and that serialization is the only use of the lazily built Gson.
 */
package app.beacon6

import app.network.ImeiHeaderInterceptor
import com.norvivex.connectiongateway.retrofit.common.dto.RestParameters
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType
import com.norvivex.connectiongateway.retrofit.pelletia.dto.WelsaFenDto
import com.norvivex.connectiongateway.retrofit.map.dto.WaypointDto
import app.util.TrafficInterceptor
import app.util.TrafficRecorder2
import app.token.TokenManager
import app.beacon8.FixedBeaconDto
import download.JsonMapperFactory
import unnamed.ApiClientFactory
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.internal.operators.completable.CompletableEmpty
import io.reactivex.internal.operators.completable.CompletableError
import com.google.gson.annotations.SerializedName
import com.google.gson.GsonBuilder
import app.util.RequestSource

class BeaconRepository(private val tokenStore: TokenManager,
                       restParameters: RestParameters,
                       trafficRecorder: TrafficRecorder2) : BeaconDao {

    /**
     * Created on first use, so building the repository does not build Gson; the date pattern
     * writes milliseconds and a zone offset.
     */
    private val gson by lazy { GsonBuilder().apply {
            registerTypeAdapter(EmergencyEventType::class.java, EmergencyEventType.Deserializer())
            registerTypeAdapter(WelsaFenDto::class.java, WelsaFenDto.Deserializer())
            registerTypeAdapter(WaypointDto::class.java, WaypointDto.Deserializer())
            registerTypeAdapter(WaypointDto::class.java, WaypointDto.Serializer())
            setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ")
        }.create() }

    /**
     * Each subclass serializes to an object with the keys field and eq, so a list of them reads as
     * field-equals-value conditions.
     */
    private sealed class BeaconFilter {
        data class BeaconId(
                @SerializedName("field") val fieldName: String = "beacon_code",
                @SerializedName("eq") val fieldValue: String): BeaconFilter()
        /**
         * With its defaults it selects beacon_type equal to GPS, which is how filterJson uses it.
         */
        data class BeaconType(
                @SerializedName("field") val fieldName: String = "beacon_type",
                @SerializedName("eq") val fieldValue: String = "GPS"): BeaconFilter()
    }

    /**
     * Timeouts are 30, 20 and 20 seconds; traffic is recorded under the beacon-placement request
     * source and every request carries the IMEI header.
     */
    internal val api: BeaconApi = ApiClientFactory(
            baseUrl = restParameters.serverUrl,
            serviceClass = BeaconApi::class.java,
            requestFactory = JsonMapperFactory(),
            timeouts = Triple(30L, 20L, 20L)).apply {
        // Both interceptors are assigned inside apply, before createService runs; a null result
        // from createService makes the double-bang throw, so the constructor fails.
        imeiInterceptor = ImeiHeaderInterceptor(restParameters.imei)
        trafficInterceptor = TrafficInterceptor(RequestSource.SOURCE_SERVICE_BEACON_PLACEMENT, trafficRecorder) }.createService()!!

    // The response content is ignored; the result is always an empty list.
    override fun getBeacons(): Single<List<FixedBeaconDto>> =
        Single.fromObservable(tokenStore.withToken { api.getAllFixedBeacons(it) }
                .map { emptyList<FixedBeaconDto>() })

    // Lookup by id always fails once the request completes.
    override fun getBeacon(id: String): Single<FixedBeaconDto> =
        Single.fromObservable(tokenStore.withToken { api.getAllFixedBeacons(it) }.flatMap {
            Observable.error<FixedBeaconDto>(Exception("Beacon with id=`$id` not found"))
        })

    override fun removeBeacon(id: String, beaconType: Int): Completable =
        tokenStore.withToken {
            // The id becomes the filters query, and the API version is fixed at 1.5.
            api.deleteBeacon(authorization = it, filter = id.filterJson(), apiVersion = "1.5")
        }.flatMapCompletable {
            // isSuccessful means an HTTP 2xx status; otherwise the error carries the status
            // message, or Unknown error if that is null.
            if (it.isSuccessful) CompletableEmpty.INSTANCE
            else CompletableError(Exception("Unable to remove beacon: ${it?.message() ?: "Unknown error"}"))
        }

    /** The "filters" query that selects beacon [id] (see filterJson). */
    internal fun toFilterJson(id: String?): String = id.filterJson()

    /**
     * The type filter always comes first, and the id filter is added only for a non-null receiver;
     * for "42" this gives [{"field":"beacon_type","eq":"GPS"},{"field":"beacon_code","eq":"42"}],
     * and for null only the first element.
     */
    private fun String?.filterJson(): String = gson.toJson(mutableListOf<BeaconFilter>().apply {
        add(BeaconFilter.BeaconType())
        if (this@filterJson != null) { add(BeaconFilter.BeaconId(fieldValue = this@filterJson)) }
    })

    /**
     * The DTO is converted with asApi before sending; the response is handled as in removeBeacon.
     */
    override fun createBeacon(beacon: FixedBeaconDto) = tokenStore.withToken {
        api.createBeacon(authorization = it, beacon = beacon.asApi)
    }.flatMapCompletable {
        if (it.isSuccessful) CompletableEmpty.INSTANCE
        else CompletableError(Exception("Unable to create beacon: ${it?.message() ?: "Unknown error"}"))
    }

    override fun updateBeacon(id: Int, beacon: FixedBeaconDto) = tokenStore.withToken {
        api.updateBeacon(authorization = it, beacon = beacon.asApi, beaconId = id) }
        .flatMapCompletable {
            if (it.isSuccessful) CompletableEmpty.INSTANCE
            else CompletableError(Exception("Unable to update beacon: ${it?.message() ?: "Unknown error"}")) }
}
