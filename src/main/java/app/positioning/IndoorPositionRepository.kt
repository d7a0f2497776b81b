/*
 * Turns one set of beacon readings into an indoor position request, sends it over the current
 * gateway connection and maps each HTTP response to a success or a typed error Resource. At
 * construction it also follows the gateway's report period, retrying with quadratic delay, and
 * hands that subscription to setDisposer. resolvePosition runs on the io scheduler and goes
 * through positionResolver, which uses processResponse for each reply.
 */
package app.positioning

import app.analytics.AutoTagLogger
import app.emergency2.EmergencyGateway
import app.indoor.BluetoothOffError
import app.indoor.NetworkError
import app.indoor.NoBeaconsError
import app.indoor.Resource
import app.indoor.ServerError
import app.util.BaseCallPresenter
import app.ui.support.RetryFlatMapper
import app.ui.support.quadraticRetryTimeMillis
import kotlin.jvm.internal.Ref
import com.norvivex.connectiongateway.retrofit.indoor.dto.IndoorPositionRequest
import com.norvivex.connectiongateway.retrofit.indoor.dto.IndoorPositionResponse
import com.norvivex.flex.features.indoor.common_entities.dto.BeaconsMeasured
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import retrofit2.Response
import java.util.concurrent.atomic.AtomicLong

/**
 * Wrapper over GW APIs dealing with Indoor Positioning.
 */
class IndoorPositionRepository(private val gatewayHelper: EmergencyGateway) : BaseCallPresenter(), IndoorPositionsApi {

    /**
     * When true, requests carry "BBFP" as their last argument, otherwise null; the flag is read as
     * each request is built.
     */
    var useBbfp = false

    init {
        /**
         * Resolve timeout taken from the gateway indoor settings.
         */
        val resolveTimeout = AtomicLong(3000L)

        // Each new connection replaces the previous report-period stream, and only its first
        // element is taken; a missing body value becomes 0, while a body value of "5000" sets
        // 5000.
        val disposable = gatewayHelper.connections()
            .switchMap { it.notifications!!.getReportPeriod().firstElement().toObservable() }
            .retryWhen(RetryFlatMapper({ true }, Ref.IntRef(), ::quadraticRetryTimeMillis, Schedulers.computation())::invoke)
            .map { (it.body()?.value ?: "0").toLong() }
            .subscribe({
                resolveTimeout.set(it)
            }, {
                AutoTagLogger.error { "NetworkRepo.init: Error getting resolveTimeout: ${it.message}" }
            })

        setDisposer(disposable)
    }

    override fun resolvePosition(positionMeasure: BeaconsMeasured, floorId: Int?): Observable<Resource<IndoorPositionResponse.Content>> {
        // An empty beacon map is filtered out, so the result completes without emitting anything.
        return Observable.just(positionMeasure).subscribeOn(Schedulers.io())
            .filter { it.beacons.isNotEmpty() }
            .map {
                // Each beacon must have a signal level; a null one throws, and the stream ends
                // with onError.
                val beaconSignalLevels: Map<String, Double> = it.beacons.mapValues { entry -> entry.value.signalLevel!! }
                // Only battery levels within 0..100 are reported
                val beaconBatteryLevels: Map<String, Int>? = it.beacons
                    .filterValues { measure -> measure.batteryLevel != null && measure.batteryLevel!! >= 0 && measure.batteryLevel!! <= 100 }
                    .mapValues { entry -> entry.value.batteryLevel!! }
                    .takeIf { it.isNotEmpty() }

                // The battery map is null when no level is in range, for example when the levels
                // are only 120 and -1.
                Pair(beaconSignalLevels, beaconBatteryLevels)
            }
            .map { (beaconSignalLevels, beaconBatteryLevels) ->
                IndoorPositionRequest(
                    beaconSignalLevels, beaconBatteryLevels, floorId,
                    if (useBbfp) "BBFP" else null
                )
            }
            .switchMap {
                positionResolver(it)
            }
    }

    private fun positionResolver(request: IndoorPositionRequest): Observable<Resource<IndoorPositionResponse.Content>> {
        // When a new gateway connection arrives, the in-flight request is dropped and the same
        // request is sent again on the new connection.
        return gatewayHelper.connections().switchMap { c -> c.notifications!!.requestPosition(request) }
            .map(::processResponse)
            .doOnEach {
                // Logs the content if there is one, otherwise the error's class name.
                if (it.isOnNext) AutoTagLogger.debug { "positionResolver.onNext: ${it.value?.value ?: it.value?.error?.javaClass?.simpleName ?: it.error?.message}" }
            }
    }

    private fun processResponse(response: Response<IndoorPositionResponse>): Resource<IndoorPositionResponse.Content> {
        val content = response.body()?.content
        // A success needs both a 2xx code and non-null content, so a 200 with no body, like any
        // unlisted code such as 500, ends as BluetoothOffError.
        return if (response.isSuccessful && content != null) {
            Resource(success = true, value = content)
        } else if (response.code() == 461) {
            Resource(success = false, error = NoBeaconsError())
        } else if (response.code() == 450) {
            Resource(success = false, error = ServerError())
        } else if (response.code() == 425) {
            Resource(success = false, error = NetworkError())
        } else {
            Resource(success = false, error = BluetoothOffError())
        }
    }
}
