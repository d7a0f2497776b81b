/*
 * Gson wire shape of a reply that carries a list of listening points, a message and a success
 * flag.
 */
package com.norvivex.connectiongateway.retrofit.pelletia.dto

import com.google.gson.annotations.SerializedName

data class GetWelsaFenListeningPointsResponseDto (
    @SerializedName("events_list")
    val points: List<WelsaFenListeningPointDto>,
    @SerializedName("message")
    val message: String,
    @SerializedName("success")
    val success: Boolean
)
