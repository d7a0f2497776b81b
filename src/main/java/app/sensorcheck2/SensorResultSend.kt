package app.sensorcheck2

import app.analytics.AutoTagLogger
import app.analytics.SilentCrashHandler
import app.dispatch2.GatewayRepository
import app.dispatch2.SensorResultPost
import app.gateway.Gateway
import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit

/** The log line of the result screen's finish button. */
object OnFinishMessage : () -> String {
    override fun invoke() = "onFinish"
}

/**
 * Sends the sensor-check results over the gateway's lone-worker REST client: [passed] is the
 * overall outcome, [results] the JSON of the results by step. The token is fetched first and
 * [SensorResultPost] posts the body with it.
 */
class GatewayRequest(private val passed: Boolean, private val results: String) :
    Function<Gateway, ObservableSource<BaseResponse>> {

    @Suppress("UNCHECKED_CAST")
    override fun apply(gateway: Gateway): ObservableSource<BaseResponse> {
        // GatewayImpl stands one GatewayRepository behind session, primarySession and secondarySession.
        val repository = gateway.secondarySession as GatewayRepository
        return repository.tokenManager.withToken(
            SensorResultPost(repository, passed, results) as Function<String, ObservableSource<BaseResponse>>
        )
    }
}

/** Sends the results again 3 seconds after each failure, until the presenter disposes the request. */
object RetryOnErrorMapper : Function<Observable<Throwable>, ObservableSource<Long>> {
    override fun apply(errors: Observable<Throwable>): ObservableSource<Long> =
        errors.flatMap { Observable.timer(3L, TimeUnit.SECONDS) }
}

/** Logs the server's answer to the sent results. */
object FinishSuccessHandler : Consumer<BaseResponse> {
    override fun accept(response: BaseResponse) {
        AutoTagLogger.debug { "sendSensorCheck: $response" }
    }
}

/** Reports a failed send through the silent crash handler. */
object FinishErrorLogger : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        SilentCrashHandler(throwable)
    }
}
