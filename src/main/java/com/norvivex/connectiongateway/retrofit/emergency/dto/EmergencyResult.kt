package com.norvivex.connectiongateway.retrofit.emergency.dto

import com.google.gson.annotations.SerializedName
import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse

/**
 * Answer to POST /actions/emergency/start: success and the id the server gave the event.
 */
class EmergencyResult(
    @SerializedName("id")
    val emergencyId: Long = 0L,
) : BaseResponse()
