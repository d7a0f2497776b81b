/*
 * Gson target for a normalized x and y point, with a nullable max_deviation from the JSON.
 */
package com.norvivex.connectiongateway.retrofit.indoor.dto

import com.google.gson.annotations.SerializedName

data class NormalizedCoordinates(
    @SerializedName("x")
    var x: Double,

    @SerializedName("y")
    var y: Double,

    @SerializedName("max_deviation")
    var maxDeviation: Double? = null,
)
