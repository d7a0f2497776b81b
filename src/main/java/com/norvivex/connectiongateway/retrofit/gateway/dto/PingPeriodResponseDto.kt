/*
 * Gson model of a ping-period reply; the period arrives as a String under "value", so callers must
 * parse it before use.
 */
package com.norvivex.connectiongateway.retrofit.gateway.dto

import com.google.gson.annotations.SerializedName

data class PingPeriodResponseDto(
    @SerializedName("value") val pingPeriodMillis: String,
    @SerializedName("message") val message: String,
    @SerializedName("success") val success: Boolean,
)
