package com.norvivex.connectiongateway.retrofit.gateway.dto

import n1.b_2

/**
 * The JSON key "value" carries the ping period in milliseconds as a String, so callers must parse
 * it to a number.
 */
data class PingPeriodResponseDto(
    @b_2("value") val pingPeriodMillis: String,
    @b_2("message") val message: String,
    @b_2("success") val success: Boolean,
)
