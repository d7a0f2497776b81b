/*
 * Gson writes fieldName under the JSON key data, with an optional timestamp.
 */
package com.norvivex.connectiongateway.retrofit.common.dto

import com.google.gson.annotations.SerializedName

data class SentData(
    @SerializedName("data")
    val fieldName: String,
    @SerializedName("timestamp")
    val timestamp: Long? = null)
