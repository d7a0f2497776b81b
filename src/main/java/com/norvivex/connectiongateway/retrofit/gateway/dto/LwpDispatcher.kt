/*
 * Gson model holding a single status flag, which defaults to true.
 */
package com.norvivex.connectiongateway.retrofit.gateway.dto

import com.google.gson.annotations.SerializedName

data class LwpDispatcher(
    @SerializedName("status") val status: Boolean = true,
)
