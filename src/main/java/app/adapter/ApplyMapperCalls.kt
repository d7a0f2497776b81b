package app.adapter

import app.dispatch2.BeaconListAdapter
import app.dispatch2.GatewayRepository
import app.dispatch2.MappingFunction2
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import retrofit2.Response
import com.norvivex.connectiongateway.retrofit.gateway.dto.PingPeriodResponseDto

/** The ping API of the repository that ApplyMapper's token branch asks ([GatewayRepository.client]). */
internal val GatewayRepository.pingService: BeaconListAdapter? get() = client

/** The ping-period request for the given Authorization token (= [BeaconListAdapter.getPingPeriod], as getLastEventId asks it). */
internal fun BeaconListAdapter.startPinging(auth: String): Observable<Response<PingPeriodResponseDto>> = getPingPeriod(auth)

/** The parser of the ping-period response ([GatewayRepository.PingPeriodParser]). */
internal val GatewayRepository.Companion.pingPeriodParser: GatewayRepository.PingPeriodParser
    get() = GatewayRepository.PingPeriodParser

/** switchMap with the untyped [MappingFunction2]: its function must return an ObservableSource. */
@Suppress("UNCHECKED_CAST")
internal fun <T : Any> Observable<T>.switchMap(mapper: MappingFunction2): Observable<Any> =
    switchMap(mapper as Function<T, ObservableSource<Any>>)
