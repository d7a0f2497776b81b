/*
 * Pairs a patrol id and a point id with a data string; the details and timestamp default to null,
 * so they may be absent.
 */
package com.norvivex.connectiongateway.retrofit.pelletia.dto

import com.google.gson.annotations.SerializedName

data class ListeningPointDataDto(
    @SerializedName("patrol_id") val patrolId: Int,
    @SerializedName("point_id") val pointId: Int,
    @SerializedName("data") val data: String,
    @SerializedName("data_details") val dataDetails: String? = null,
    @SerializedName("timestamp") val timestamp: Long? = null
)
