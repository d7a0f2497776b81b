package com.norvivex.connectiongateway.retrofit.sse.dto

import n1.b_2

/**
 * An empty collection is the default; when serialized it becomes an empty event_types list.
 */
data class SseEventsFilter(
    @b_2(value = "event_types")
    var eventTypes: Collection<Event> = emptyList()
)
