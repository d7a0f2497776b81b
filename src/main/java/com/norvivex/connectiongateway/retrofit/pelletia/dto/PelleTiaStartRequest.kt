package com.norvivex.connectiongateway.retrofit.pelletia.dto

import n1.b_2

/**
 * The user, the GPS fix and the tour id are all required; none has a default.
 */
data class PelleTiaStartRequest(
    @b_2("user_id")
    var user_id: UserID,
    @b_2("gps")
    var gps: WelsaFenGPS,
    @b_2("guard_tour_id")
    var welsafenId: Int
)
