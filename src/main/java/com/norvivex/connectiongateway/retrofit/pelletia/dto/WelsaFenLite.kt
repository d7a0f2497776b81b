package com.norvivex.connectiongateway.retrofit.pelletia.dto

import m1.i_2
import n1.b_2

data class WelsaFenLite(
        var event: PelleTiaEventsLite?,
        @b_2("id") val id: Int = -1,
        @b_2("server_id") val serverId: Int = 0,
        @b_2("guard_tour_id") val welsaFenId: Int = 0,
        @b_2("guard_tour_name") val welsaFenName: String,
        @b_2("point_id") val pointId: Int = 0,
        @b_2("point_name") val pointName: String
) {
        companion object {
                /**
                 * Parses an SSE payload according to its event; the event passed in is always what
                 * ends up on the result, whatever the payload holds.
                 */
                fun fromSseData(
                        event: PelleTiaEventsLite?,
                        data: String?,
                        gson: i_2,
                ): WelsaFenLite = when (event) {
                        PelleTiaEventsLite.GUARD_TOUR_CREATED,
                        PelleTiaEventsLite.GUARD_TOUR_UPDATED,
                        PelleTiaEventsLite.GUARD_TOUR_DELETED
                        ,
                        -> {
                                val welsaFenDto = gson
                                        .e(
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
                                // Any other event, including null, parses the payload as this
                                // class directly and then overwrites event.
                                gson.e(data, WelsaFenLite::class.java)
                                        .apply { this.event = event }
                        }
                }
        }
}
