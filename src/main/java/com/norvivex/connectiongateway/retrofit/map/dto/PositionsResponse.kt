/*
 * Wraps a list of positions with the server's success flag and message; positions defaults to an
 * empty list.
 */
package com.norvivex.connectiongateway.retrofit.map.dto

import com.google.gson.annotations.SerializedName

data class PositionsResponse(
    @SerializedName("positions")
    val positions: List<Position> = listOf(),
    @SerializedName("message")
    val message: String = "",
    @SerializedName("success")
    val success: Boolean = false
)
