package nr

import kotlinx.coroutines.DefaultDelay
import kotlinx.coroutines.Delay
import kotlin.coroutines.ContinuationInterceptor

object b_2 : Function3<c_2, SelectInstance<*>, Any?, Unit> {
    override fun invoke(timeout: c_2, select: SelectInstance<*>, param: Any?) {
        // A zero or negative delay completes at once with Unit, without scheduling anything.
        if (timeout.a <= 0L) {
            select.c(Unit)
        } else {
            val resume = a_2(select, timeout)
            val sel = select as SelectImplementation<*>
            val ctx = sel.a
            val interceptor = ctx[ContinuationInterceptor]
            // Uses the interceptor for scheduling when it supports it, else the shared fallback
            val dispatcher = interceptor as? Delay ?: DefaultDelay
            // Keeps the handle returned by invokeOnTimeout in sel.c.
            sel.c = dispatcher.invokeOnTimeout(timeout.a, resume, ctx)
        }
    }
}
