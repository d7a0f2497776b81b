package com.norvivex.connectiongateway.retrofit.emergency.dto

import com.google.gson.annotations.SerializedName
import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse

/**
 * One page of GET /api/emergency.
 */
class ListEmergency(
    @SerializedName("emergencies")
    val emergencyEvents: List<EmergencyEventData> = emptyList(),
    @SerializedName("total")
    val total: Int = 0,
) : BaseResponse()
