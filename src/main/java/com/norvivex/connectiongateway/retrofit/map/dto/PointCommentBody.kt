package com.norvivex.connectiongateway.retrofit.map.dto

import n1.b_2

/**
 * Request body for a guard tour point comment; each field is sent under the JSON key in its
 * annotation.
 */
data class PointCommentBody(
    @b_2("point_id")
    val pointId: Int = 0,
    @b_2("guard_tour_name")
    val welsaFenName: String = "",
    @b_2("guard_tour_id")
    val welsaFenId: Int = 0,
    @b_2("message")
    val message: String = "",
    @b_2("point_name")
    val pointName: String = ""
)
