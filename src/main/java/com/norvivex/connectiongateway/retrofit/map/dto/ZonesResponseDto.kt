/*
 * Gson model of a zones response with message and success flag, plus a comparator that orders
 * zones by id.
 */
package com.norvivex.connectiongateway.retrofit.map.dto

import com.google.gson.annotations.SerializedName

data class ZonesResponseDto(
    @SerializedName("zones")
    var zones: ArrayList<ZoneDto>,

    @SerializedName("message")
    var message: String? = null,

    @SerializedName("success")
    var success: Boolean = false
) {
    class Comparator : java.util.Comparator<ZoneDto?> {
        override fun compare(a: ZoneDto?, b: ZoneDto?): Int {
            // Subtracting a's id from b's sorts ids in descending order, and a null zone or null
            // id counts as 0. For example, ids 3 and 7 give 4, so zone 7 comes first.
            return (b?.id ?: 0) - (a?.id ?: 0)
        }
    }
}
