package app.dispatch2

import com.norvivex.connectiongateway.retrofit.sse.dto.SseEventsFilter
import retrofit2.Response
import io.reactivex.Observable

interface SseApi {
    /**
     * The returned Observable carries the last event id, which may be null.
     */
    fun getLastEventId(): Observable<Long?>

    fun updateEventsFilter(sseEventsFilter: SseEventsFilter?): Observable<Response<Void?>?>?

    fun disconnect()

    fun ping(): Observable<Response<Void?>?>?

    fun connect()

    fun close()
}
