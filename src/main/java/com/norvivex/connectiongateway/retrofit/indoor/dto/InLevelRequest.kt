package com.norvivex.connectiongateway.retrofit.indoor.dto

import json.SerializedName

/**
 * Wraps a single level under the "level" key; null is allowed.
 */
data class InLevelRequest(
    @SerializedName("level")
    var level: InLevels.Level? = null,
)
