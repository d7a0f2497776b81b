/*
 * Pairs one level with a message and success flag, each nullable and mapped by Gson.
 */
package com.norvivex.connectiongateway.retrofit.indoor.dto

import com.google.gson.annotations.SerializedName

data class InLevelResponse(
    @SerializedName("level")
    var level: InLevels.Level? = null,

    @SerializedName("message")
    var message: String? = null,

    @SerializedName("success")
    var success: Boolean? = null,
)
