package app.dispatch2

import com.norvivex.connectiongateway.retrofit.sse.dto.SseEventsFilter
import io.reactivex.functions.Function

/**
 * Sends [body] as the new SSE events filter with the authorization token it is applied to.
 */
class SseFilterUpdate(@JvmField val owner: GatewayRepository, @JvmField val body: SseEventsFilter) : Function<Any?, Any?> {
    override fun apply(obj: Any?): Any? {
        val token = obj as String
        // The input must be the token String. The result is null when sseFiltersApi is absent, so
        // no filter update is sent.
        return owner.sseFiltersApi?.updateEventsFilter(token, body)
    }
}
