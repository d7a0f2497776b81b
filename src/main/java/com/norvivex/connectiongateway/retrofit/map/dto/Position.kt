/*
 * Holds one recorded location fix as Gson maps it from JSON, with the created_at value parsed into
 * a Date.
 */
package com.norvivex.connectiongateway.retrofit.map.dto

import java.util.Date
import com.google.gson.annotations.SerializedName

/**
 * floor, speed and heading are nullable, so a missing reading can be told apart from a real zero,
 * unlike lat, lon, accuracy and altitude.
 */
data class Position(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("created_at")
    val createdAt: Date?,
    @SerializedName("time_passed")
    val timePassed: Long = 0,
    @SerializedName("user_id")
    val userId: Int = 0,
    @SerializedName("server_id")
    val serverId: Int = 0,
    @SerializedName("lat")
    val lat: Double = 0.0,
    @SerializedName("lon")
    val lon: Double = 0.0,
    @SerializedName("sat_count")
    val satCount: Int = 0,
    @SerializedName("floor")
    val floor: Int? = null,
    @SerializedName("accuracy")
    val accuracy: Double = 0.0,
    @SerializedName("speed")
    val speed: Double? = null,
    @SerializedName("altitude")
    val altitude: Double = 0.0,
    @SerializedName("heading")
    val heading: Double? = null
)
