/*
 * Serializes a collection of Event constants, by their wire names, under event_types; the
 * collection is empty by default.
 */
package com.norvivex.connectiongateway.retrofit.sse.dto

import com.google.gson.annotations.SerializedName

data class SseEventsFilter(
    @SerializedName(value = "event_types")
    var eventTypes: Collection<Event> = emptyList()
)
