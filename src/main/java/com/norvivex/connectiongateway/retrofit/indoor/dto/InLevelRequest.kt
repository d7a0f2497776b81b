/*
 * Wraps a single, possibly null, level under the JSON key level.
 */
package com.norvivex.connectiongateway.retrofit.indoor.dto

import com.google.gson.annotations.SerializedName

data class InLevelRequest(
    @SerializedName("level")
    var level: InLevels.Level? = null,
)
