package com.norvivex.connectiongateway.retrofit.emergency.dto

import com.google.gson.annotations.SerializedName
import com.norvivex.connectiongateway.retrofit.indoor.dto.IndoorPositionResponse
import java.util.Date

/**
 * One emergency event as posted to /actions/emergency/start and as listed by /api/emergency and
 * pushed by the SSE events emergency / stop_emergency. id is 0 until the server has given one.
 */
data class EmergencyEventData(
    @SerializedName("id")
    var id: Long = 0L,
    @SerializedName("user_id")
    val userId: Int? = null,
    @SerializedName("server_id")
    val serverId: Int? = null,
    @SerializedName("type")
    val type: EmergencyEventType = EmergencyEventType.SOS,
    @SerializedName("description")
    val description: String = "",
    @SerializedName("gps")
    val gps: Gps = Gps(0.0, 0.0),
    @SerializedName("satellites")
    val satellites: Int = 0,
    @SerializedName("floor")
    val floor: Int? = null,
    @SerializedName("accuracy")
    val accuracy: Float = 0f,
    @SerializedName("location_id")
    val locationId: Long? = null,
    @SerializedName("level_id")
    val levelId: Long? = null,
    @SerializedName("indoor_position")
    val indoorPosition: IndoorPositionResponse.Content? = null,
    @SerializedName("start_time")
    val date: Date = Date(),
    @SerializedName("created_at")
    val createdAt: Date? = null,
    @SerializedName("updated_at")
    val updatedAt: Date? = null,
    @SerializedName("active")
    val active: Boolean? = null,
    @SerializedName("is_muted")
    val isMuted: Boolean = false,
) {
    /**
     * Set once the incoming emergency screen was opened for this event; local, never sent.
     */
    @Transient
    var showed: Boolean = false

    /**
     * Where the event was raised; 0.0 / 0.0 when there was no fix.
     */
    data class Gps(
        @SerializedName("lat")
        val lat: Double,
        @SerializedName("lon")
        val lon: Double,
    )
}
