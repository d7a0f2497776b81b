/*
 * Builds a log message from the event class, the payload text and the parsed JSON, only when it is
 * invoked.
 */
package com.norvivex.connectiongateway.retrofit.sse

import com.norvivex.connectiongateway.retrofit.sse.dto.SseData

class EventLogLambda(val eventClass: Class<Any>, val data: SseData, val json: Any?) : () -> String {
    override fun invoke(): String =
        "events: class = $eventClass, data = ${data.data}, json = $json"
}
