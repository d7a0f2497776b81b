/*
 * Picks its behaviour by kind. Kind 0 ignores the input and wraps the BeaconSource in a callable
 * Observable. Kind 1 stops a tour named by the input string. Any other kind fetches waypoints for
 * the input id.
 */
package app.beacon10

import app.map.FunctionAdapter2
import app.pelletia.WelsaFenRepository
import app.map.MapServiceImpl
import com.norvivex.connectiongateway.retrofit.pelletia.dto.PelleTiaStopRequest
import io.reactivex.Observable
import io.reactivex.functions.Function

class ResultMapper(
        @JvmField val source: Any,
        @JvmField val kind: Int
) : Function<Any?, Any?> {

    override fun apply(p0: Any?): Any? {
        return when(kind) {
            0 -> Observable.fromCallable(BeaconSourceCallable(source as BeaconSource))

            1 -> {
                source as WelsaFenRepository
                p0 as String
                val request = PelleTiaStopRequest(source.tourId)
                // Yields null instead of a stream when api is null.
                source.api?.stopTour(p0, request)
            }
            else -> {
                source as MapServiceImpl
                p0 as String
                // The response is passed through the waypoints response mapper; this yields null
                // when waypointsApi is null.
                source.waypointsApi?.getWaypoints(p0)?.map(FunctionAdapter2(MapServiceImpl.WaypointsResponseMapper, 0))
            }
        }
    }
}
