package com.norvivex.connectiongateway.retrofit.emergency.dto

import com.google.gson.annotations.SerializedName

/**
 * Request body of POST /actions/emergency/start and /stop: {"emergency": {...}}.
 */
data class EmergencyEvent(
    @SerializedName("emergency")
    val event: EmergencyEventData,
)
