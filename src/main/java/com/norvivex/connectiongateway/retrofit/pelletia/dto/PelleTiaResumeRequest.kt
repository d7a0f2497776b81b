package com.norvivex.connectiongateway.retrofit.pelletia.dto

import com.google.gson.annotations.SerializedName

/**
 * The same fields and JSON keys as PelleTiaStartRequest, but this is a separate type for
 * resuming a tour.
 */
data class PelleTiaResumeRequest(
    @SerializedName("user_id")
    var user_id: UserID,
    @SerializedName("gps")
    var gps: WelsaFenGPS,
    @SerializedName("guard_tour_id")
    var welsafenId: Int
)
