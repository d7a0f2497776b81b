package com.norvivex.connectiongateway.retrofit.map.dto

import n1.b_2

/**
 * Positions reply; an absent list falls back to empty, and success defaults to false.
 */
data class PositionsResponse(
    @b_2("positions")
    val positions: List<Position> = listOf(),
    @b_2("message")
    val message: String = "",
    @b_2("success")
    val success: Boolean = false
)
