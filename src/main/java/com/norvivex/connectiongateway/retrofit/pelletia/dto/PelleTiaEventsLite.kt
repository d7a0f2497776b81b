/*
 * Pairs each guard tour event constant with its wire string; fromEventString reverses that through
 * a map built once from all constants.
 */
package com.norvivex.connectiongateway.retrofit.pelletia.dto

enum class PelleTiaEventsLite(val event: String) {

    GUARD_TOUR_STARTED("guard_tour_started"),
    GUARD_TOUR_STOPPED("guard_tour_stopped"),
    GUARD_TOUR_FINISHED("guard_tour_finished"),
    GUARD_TOUR_CHECKPOINT("guard_tour_checkpoint"),
    /**
     * Wire values here lack the past-tense ending that the constant names carry.
     */
    GUARD_TOUR_UPDATED("guard_tour_update"),
    GUARD_TOUR_CREATED("guard_tour_create"),
    GUARD_TOUR_DELETED("guard_tour_delete"),
    GUARD_TOUR_PAUSED("guard_tour_paused"),

    GUARD_TOUR_RESUMED("guard_tour_resumed"),
    GUARD_TOUR_POINT_SKIPPED("guard_tour_point_skipped"),
    GUARD_TOUR_POINT_TOO_EARLY("guard_too_early");

    companion object {
        private val eventMap = values().associateBy { it.event }

        /**
         * Null or unknown strings return null.
         */
        fun fromEventString(event: String?): PelleTiaEventsLite? = eventMap[event]
    }
}
