/*
 * Sends one position and returns its first outcome as a Result. It takes a single gateway from
 * gatewayHelper.connections, switches to the SendPositionFunction stream for it, and turns that
 * into a flow bounded by intervalMillis. A false pair becomes a failure carrying its message. A
 * timeout or HTTP 429 becomes SendingTooEarlyException, and other errors are passed on as
 * failures.
 */
package app.location2

import app.dispatch2.MappingFunction2
import app.gateway.Gateway
import io.reactivex.Observable
import io.reactivex.functions.Function
import com.norvivex.connectiongateway.retrofit.map.dto.MaptoolPosition
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.timeout
import kotlinx.coroutines.flow.transform
import retrofit2.HttpException
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.rx2.asFlow

@OptIn(FlowPreview::class)
@Suppress("UNCHECKED_CAST")
internal suspend inline fun LocationSender.shareLocation(
    position: MaptoolPosition,
    intervalMillis: Long,
): Result<String> {
    // take(1) stops later connection emissions from making switchMap drop an in-flight send and
    // start another.
    val gateway = gatewayHelper.connections()
        .take(1)
        .switchMap(
            MappingFunction2(
                SendPositionFunction(position),
                12,
            ) as Function<Gateway, Observable<Pair<Boolean, String>>>,
        )
        .asFlow()

    // If no pair arrives within intervalMillis, this flow throws TimeoutCancellationException,
    // which the catch below maps to too early.
    val timeoutFlow = gateway.timeout(
        timeout = intervalMillis.milliseconds,
    )

    return timeoutFlow
        .transform { (success: Boolean, message: String) ->
            if (success) {
                emit(value = Result.success(value = message))
            } else {
                emit(value = Result.failure(exception = Exception(message)))
            }
        }
        .catch { throwable ->
            when {
                // a timeout or HTTP 429 (too many requests) means the position was sent too early
                throwable is TimeoutCancellationException ||
                    (throwable is HttpException && throwable.code() == 429)
                    -> {
                    emit(value = Result.failure(exception = LocationSender.SendingTooEarlyException))
                }

                else -> {
                    emit(value = Result.failure(exception = throwable))
                }
            }
        }
        .first()
}
