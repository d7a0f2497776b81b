/*
 * Gson maps a JSON object's success flag and problems text onto this result.
 */
package com.norvivex.connectiongateway.retrofit.common.dto

import com.google.gson.annotations.SerializedName

data class SensorCheckResultBody(
    @SerializedName(value = "success")
    val success: Boolean,

    @SerializedName(value = "problems")
    val problems: String
)
