package com.norvivex.connectiongateway.retrofit.gateway.dto

import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse
import n1.b_2

/**
 * Maps the "time_left" key to a Long; no unit is stated in this class.
 */
data class YellowTimeLeft(
    @b_2("time_left") val timeLeft: Long,
) : BaseResponse()
