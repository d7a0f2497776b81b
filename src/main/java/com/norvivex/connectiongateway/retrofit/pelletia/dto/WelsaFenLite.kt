/*
 * Turns a server-sent event and its JSON payload into a flat WelsaFenLite record through
 * fromSseData. The event decides how the payload is parsed. Created, updated and deleted events
 * arrive wrapped in PelleTiaSseCreateUpdateDeleteEventsDto, so only the first entry of its
 * pelleTia list is copied into the fields. Any other event, including a null one, is parsed
 * straight into WelsaFenLite. The event passed in is then written into the result, replacing any
 * event value the JSON held.
 */
package com.norvivex.connectiongateway.retrofit.pelletia.dto

import com.google.gson.annotations.SerializedName
import com.google.gson.Gson

/**
 * Each field except event is read from the snake_case key named in its annotation, and event is
 * var so fromSseData can overwrite it after parsing.
 */
data class WelsaFenLite(
        var event: PelleTiaEventsLite?,
        @SerializedName("id") val id: Int = -1,
        @SerializedName("server_id") val serverId: Int = 0,
        @SerializedName("guard_tour_id") val welsaFenId: Int = 0,
        @SerializedName("guard_tour_name") val welsaFenName: String,
        @SerializedName("point_id") val pointId: Int = 0,
        @SerializedName("point_name") val pointName: String
) {
        companion object {
                /**
                 * Needs a Gson instance from the caller, and returns a new object for each call.
                 */
                fun fromSseData(
                        event: PelleTiaEventsLite?,
                        data: String?,
                        gson: Gson,
                ): WelsaFenLite = when (event) {
                        // These three events share one wrapper shape, so they share a branch; any
                        // new event with that shape must be added here.
                        PelleTiaEventsLite.GUARD_TOUR_CREATED,
                        PelleTiaEventsLite.GUARD_TOUR_UPDATED,
                        PelleTiaEventsLite.GUARD_TOUR_DELETED
                        ,
                        -> {
                                // An empty pelleTia list gives null here, which leads to the
                                // fallback values below.
                                val welsaFenDto = gson
                                        .fromJson(
                                                data,
                                                PelleTiaSseCreateUpdateDeleteEventsDto::class.java
                                        ).pelleTia
                                        .firstOrNull()
                                // The id slot is filled from the DTO's userId, not its id, which
                                // goes into welsaFenId. No DTO yields -1 and zeros; point fields
                                // are always blank for these events.
                                WelsaFenLite(
                                        event,
                                        welsaFenDto?.userId ?: -1,
                                        welsaFenDto?.serverId ?: 0,
                                        welsaFenDto?.id ?: 0,
                                        welsaFenDto?.name ?: "",
                                        pointId = 0,
                                        pointName = "",
                                )
                        }
                        else -> {
                                // The else branch also catches a null event, and apply sets that
                                // null event on the parsed object.
                                gson.fromJson(data, WelsaFenLite::class.java)
                                        .apply { this.event = event }
                        }
                }
        }
}
