/*
 * Start body of user, GPS reading and tour id; welsafenId is written as guard_tour_id.
 */
package com.norvivex.connectiongateway.retrofit.pelletia.dto

import com.google.gson.annotations.SerializedName

data class PelleTiaStartRequest(
    @SerializedName("user_id")
    var user_id: UserID,
    @SerializedName("gps")
    var gps: WelsaFenGPS,
    @SerializedName("guard_tour_id")
    var welsafenId: Int
)
