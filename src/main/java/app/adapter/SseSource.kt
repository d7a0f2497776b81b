package app.adapter

import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import com.norvivex.connectiongateway.retrofit.sse.dto.SseData
import cq.l_2

interface SseSource {
    /**
     * Callers must handle NoSuchFieldException, which this method declares it may throw.
     */
    @Throws(NoSuchFieldException::class)
    fun overviewSse(id: String, eventSet: Set<Event>): l_2<SseData>

    fun clearSubscriptions()
    fun stop()
}
