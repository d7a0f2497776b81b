package app.dispatch2

import com.norvivex.connectiongateway.retrofit.sse.dto.SseEventsFilter
import cq.l_2
import retrofit2.Response

interface SseApi {
    /**
     * The returned l_2 carries the last event id, which may be null.
     */
    fun getLastEventId(): l_2<Long?>

    fun updateEventsFilter(sseEventsFilter: SseEventsFilter?): l_2<Response<Void?>?>?

    fun disconnect()

    fun ping(): l_2<Response<Void?>?>?

    fun connect()

    fun close()
}
