/*
 * Record of one history entry whose mutable properties Gson fills from the JSON keys id,
 * channelName and listeners.
 */
package com.norvivex.flex.features.history_list.dto

import com.google.gson.annotations.SerializedName

data class HistoryAttendee(

    @SerializedName("id")
    var id: Int = 0,

    @SerializedName("channelName")
    var channelName: String? = null,

    @SerializedName("listeners")
    var listeners: Set<Int>? = null
) {
    /**
     * Output matches the data class default format, listing all three properties.
     */
    override fun toString(): String {
        return "HistoryAttendee(id=$id, channelName=$channelName, listeners=$listeners)"
    }
}
