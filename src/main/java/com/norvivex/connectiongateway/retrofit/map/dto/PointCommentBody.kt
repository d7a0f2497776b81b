/*
 * Request body carrying a comment message for one point, with the point's and guard tour's ids and
 * names under snake_case JSON keys.
 */
package com.norvivex.connectiongateway.retrofit.map.dto

import com.google.gson.annotations.SerializedName

data class PointCommentBody(
    @SerializedName("point_id")
    val pointId: Int = 0,
    @SerializedName("guard_tour_name")
    val welsaFenName: String = "",
    @SerializedName("guard_tour_id")
    val welsaFenId: Int = 0,
    @SerializedName("message")
    val message: String = "",
    @SerializedName("point_name")
    val pointName: String = ""
)
