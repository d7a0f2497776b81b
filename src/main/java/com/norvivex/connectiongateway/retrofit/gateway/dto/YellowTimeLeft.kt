/*
 * Gson model that reads time_left into a Long, beside the fields it inherits from BaseResponse.
 */
package com.norvivex.connectiongateway.retrofit.gateway.dto

import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse
import com.google.gson.annotations.SerializedName

data class YellowTimeLeft(
    @SerializedName("time_left") val timeLeft: Long,
) : BaseResponse()
