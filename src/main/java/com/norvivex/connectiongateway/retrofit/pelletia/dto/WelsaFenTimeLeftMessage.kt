package com.norvivex.connectiongateway.retrofit.pelletia.dto

import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse
import n1.b_2

/**
 * A response carrying a guard tour's time left
 * */
data class WelsaFenTimeLeftMessage(
        @b_2("time_left") var timeLeft: Long = -1,
) : BaseResponse()
