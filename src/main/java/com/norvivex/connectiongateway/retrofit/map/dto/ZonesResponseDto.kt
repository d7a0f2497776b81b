package com.norvivex.connectiongateway.retrofit.map.dto

import n1.b_2

data class ZonesResponseDto(
    @b_2("zones")
    var zones: ArrayList<ZoneDto>,

    @b_2("message")
    var message: String? = null,

    @b_2("success")
    var success: Boolean = false
) {
    /**
     * Orders zones by id, highest first; a null zone or a null id counts as 0, so those sort after
     * positive ids.
     */
    class Comparator : java.util.Comparator<ZoneDto?> {
        override fun compare(a: ZoneDto?, b: ZoneDto?): Int {
            // Subtracting ids can overflow for ids of opposite sign that are far apart, flipping
            // the order.
            return (b?.id ?: 0) - (a?.id ?: 0)
        }
    }
}
