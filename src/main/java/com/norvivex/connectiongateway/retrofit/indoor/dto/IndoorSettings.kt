/*
 * Gson target for a reply holding one string value, plus the server's message and success flag.
 */
package com.norvivex.connectiongateway.retrofit.indoor.dto

import com.google.gson.annotations.SerializedName

data class IndoorSettings (
    @SerializedName("value")
    var value: String? = null,

    @SerializedName("message")
    var message: String? = null,

    @SerializedName("success")
    var success: Boolean? = null
)
