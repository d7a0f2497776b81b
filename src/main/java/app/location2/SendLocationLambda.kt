/*
 * Sends one position with a backoff held in two LongRef counters that the caller owns and passes
 * again on each call. While updatesToSkip is positive, a call only lowers it by one. Otherwise the
 * send timeout is the base interval times intervalMultiplier. Success resets the multiplier to 1,
 * and a too-early failure raises it.
 */
package app.location2

import app.analytics.AutoTagLogger
import com.norvivex.connectiongateway.retrofit.map.dto.MaptoolPosition
import kotlin.jvm.internal.Ref

internal suspend inline fun LocationSender.sendLocation(
    position: MaptoolPosition,
    updatesToSkip: Ref.LongRef,
    intervalMillis: Long,
    intervalMultiplier: Ref.LongRef,
) {
    if (updatesToSkip.element > 0L) {
        // skipping
        AutoTagLogger.debug {
            "start: skipping sending location updates updatesToSkip=${updatesToSkip.element}"
        }
        updatesToSkip.element--
        return
    }

    // Example: a 5000 ms interval with multiplier 3 gives shareLocation a 15000 ms timeout.
    val adjustedDelay: Long =
        intervalMillis * intervalMultiplier.element

    val result: Result<String> =
        shareLocation(
            position = position,
            intervalMillis = adjustedDelay,
        )
    result.onSuccess { message: String ->
        AutoTagLogger.debug {
            "start: location sent successfully resetting intervalMultiplier, message=$message"
        }

        // reset
        intervalMultiplier.element = 1L
    }
        .onFailure { throwable ->
            exceptionHandler(
                exception = throwable,
                updatesToSkip = updatesToSkip,
                intervalMultiplier = intervalMultiplier,
            )
        }
}

private fun exceptionHandler(
    exception: Throwable,
    updatesToSkip: Ref.LongRef,
    intervalMultiplier: Ref.LongRef,
) {
    when (exception) {
        LocationSender.SendingTooEarlyException -> {
            // The skip count is taken before the increment, so multiplier 2 skips the next 2
            // updates, and the next send then waits three intervals.
            updatesToSkip.element = intervalMultiplier.element

            // slow down
            intervalMultiplier.element++
            AutoTagLogger.warn {
                "start: failed to send location(too early), setting updatesToSkip=${updatesToSkip.element}" +
                    ", intervalMultiplier=${intervalMultiplier.element}"
            }
        }

        else -> {
            // Other failures leave both counters unchanged, so the next update sends normally.
            AutoTagLogger.verbose {
                "start: failed to send location: ${exception.message}"
            }
        }
    }
}
