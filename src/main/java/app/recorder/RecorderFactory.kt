/*
 * Supplies a Gson with a fixed date pattern, plus static helpers that bound Rx calls to ten
 * seconds on the computation scheduler. withTimeout makes a Maybe complete empty if a ten-second
 * timer fires first. withTimeoutError instead fails a Single with NoSuchElementException.
 * transformerFunction wraps an ObservableTransformer in RetryOnErrorTransform.
 */
package app.recorder

import app.network.RequestFactory
import app.util.RetryOnErrorTransform
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import io.reactivex.internal.operators.maybe.MaybeTakeUntilMaybe
import java.util.NoSuchElementException
import java.util.Objects
import java.util.concurrent.TimeUnit
import kotlin.math.max
import io.reactivex.Maybe
import io.reactivex.ObservableTransformer
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.internal.operators.maybe.MaybeTimer

class RecorderFactory : RequestFactory {
    override fun create(): Gson {
        val gsonBuilder = GsonBuilder()
        // With the Z letters, dates are written and parsed with a numeric zone offset such as
        // +0100 after the seconds.
        gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ")
        return gsonBuilder.create()
    }

    companion object {

        @JvmStatic
        fun withTimeout(observable: Maybe<*>): Maybe<*> {
            val unit = TimeUnit.SECONDS
            val scheduler = Schedulers.computation()
            Objects.requireNonNull(unit, "unit is null")
            Objects.requireNonNull(scheduler, "scheduler is null")
            // max(0L, 10L) is always 10, so the timer fires after ten seconds.
            val timer = MaybeTimer(max(0L, 10L), unit, scheduler)
            // If the source finishes first, the timer is dropped; if the timer wins, the result
            // completes with no value and no error.
            return MaybeTakeUntilMaybe(observable, timer)
        }

        /**
         * Unlike withTimeout, a late Single surfaces to the caller as an error rather than an
         * empty completion.
         */
        @JvmStatic
        fun withTimeoutError(observable: Single<*>): Single<*> {
            // The NoSuchElementException source is passed to timeout together with the 10-second period.
            return observable.timeout(10L, TimeUnit.SECONDS, Schedulers.computation(), Single.error(NoSuchElementException()))
        }

        @JvmStatic
        fun transformerFunction(transformer: ObservableTransformer<*, *>): Function1<*, *> {
            return RetryOnErrorTransform(transformer)
        }
    }
}
