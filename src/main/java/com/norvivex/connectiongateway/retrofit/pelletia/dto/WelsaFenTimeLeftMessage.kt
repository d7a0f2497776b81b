package com.norvivex.connectiongateway.retrofit.pelletia.dto

import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * A response carrying a guard tour's time left
 * */
data class WelsaFenTimeLeftMessage(
        @SerializedName("time_left") var timeLeft: Long = -1,
) : BaseResponse()
