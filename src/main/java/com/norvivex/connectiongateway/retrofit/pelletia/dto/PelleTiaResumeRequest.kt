package com.norvivex.connectiongateway.retrofit.pelletia.dto

import n1.b_2

/**
 * The same fields and JSON keys as PelleTiaStartRequest, but this is a separate type for
 * resuming a tour.
 */
data class PelleTiaResumeRequest(
    @b_2("user_id")
    var user_id: UserID,
    @b_2("gps")
    var gps: WelsaFenGPS,
    @b_2("guard_tour_id")
    var welsafenId: Int
)
