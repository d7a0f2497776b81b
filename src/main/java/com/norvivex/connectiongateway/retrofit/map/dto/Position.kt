package com.norvivex.connectiongateway.retrofit.map.dto

import n1.b_2
import java.util.Date

/**
 * Server position record; createdAt has no default, so it must always be passed when constructing.
 * Floor, speed and heading stay null when absent, unlike the zero defaults.
 */
data class Position(
    @b_2("id")
    val id: Int = 0,
    @b_2("created_at")
    val createdAt: Date?,
    @b_2("time_passed")
    val timePassed: Long = 0,
    @b_2("user_id")
    val userId: Int = 0,
    @b_2("server_id")
    val serverId: Int = 0,
    @b_2("lat")
    val lat: Double = 0.0,
    @b_2("lon")
    val lon: Double = 0.0,
    @b_2("sat_count")
    val satCount: Int = 0,
    @b_2("floor")
    val floor: Int? = null,
    @b_2("accuracy")
    val accuracy: Double = 0.0,
    @b_2("speed")
    val speed: Double? = null,
    @b_2("altitude")
    val altitude: Double = 0.0,
    @b_2("heading")
    val heading: Double? = null
)
