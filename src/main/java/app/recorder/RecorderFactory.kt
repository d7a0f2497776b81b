package app.recorder

import ar.a_2
import app.network.RequestFactory
import cq.h_2
import cq.r_2
import cq.u_2
import app.util.RetryOnErrorTransform
import app.json.Gson
import app.json.GsonBuilder
import nq.g_2
import java.util.NoSuchElementException
import java.util.Objects
import java.util.concurrent.TimeUnit
import kotlin.math.max

class RecorderFactory : RequestFactory {
    override fun create(): Gson {
        val gsonBuilder = GsonBuilder()
        // Dates are read and written with seconds and a zone offset, without fractional seconds.
        gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ")
        return gsonBuilder.create()
    }

    companion object {

        @JvmStatic
        fun withTimeout(observable: h_2<*>): h_2<*> {
            val unit = TimeUnit.SECONDS
            val scheduler = a_2.b
            Objects.requireNonNull(unit, "unit is null")
            Objects.requireNonNull(scheduler, "scheduler is null")
            // The timer length is 10, never below 0, on the same scheduler as withTimeoutError.
            val timer = nq.h_2(max(0L, 10L), scheduler)
            return g_2(observable, timer)
        }

        @JvmStatic
        fun withTimeoutError(observable: u_2<*>): u_2<*> {
            // The NoSuchElementException source is passed to s together with the 10-second period.
            return observable.s(10L, TimeUnit.SECONDS, a_2.b, u_2.g(NoSuchElementException()))
        }

        @JvmStatic
        fun transformerFunction(transformer: r_2<*, *>): Function1<*, *> {
            // The transformer is wrapped in RetryOnErrorTransform and handed back as a plain
            // Function1.
            return RetryOnErrorTransform(transformer)
        }
    }
}
