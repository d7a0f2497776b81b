/*
 * Contract for opening a server-sent event stream for a token and a set of events, and for tearing
 * it down.
 */
package app.adapter

import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import com.norvivex.connectiongateway.retrofit.sse.dto.SseData
import io.reactivex.Observable

interface SseSource {
    @Throws(NoSuchFieldException::class)
    fun subscribeSse(token: String, events: Set<Event>): Observable<SseData>

    fun clearSubscriptions()
    fun stop()
}
