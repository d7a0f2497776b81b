/*
 * Gson-mapped record of one call, with its channel, sender, user and lists of listener and PTT
 * changes. Calls sort newest begin first, with a null begin counted as time 0, and ties go by
 * ascending callId. For example, begins of 2000 and 1000 put the 2000 call first, and two equal
 * begins put callId 3 before callId 7.
 */
package com.norvivex.recorder.retrofit.beans.dto

import java.util.Date
import com.google.gson.annotations.SerializedName

data class HistoryCall(

    @SerializedName("begin")
    var begin: Date? = null,

    @SerializedName("call_id")
    var callId: Int = -1,

    @SerializedName("call_type")
    var callType: Int? = null,

    @SerializedName("channel")
    var channel: Channel? = null,

    @SerializedName("missed")
    val missed: Boolean? = null,

    @SerializedName("emergency")
    val emergency: Boolean = false,

    @SerializedName("end")
    var end: String? = null,

    @SerializedName("sender")
    val sender: User? = null,

    @SerializedName("user")
    val user: User? = null,

    @SerializedName("length")
    var length: Int? = null,

    @SerializedName("listeners_changes")
    var listenersChanges: List<ListenersChange>? = null,

    @SerializedName("ptts_changes")
    var pttsChanges: List<PttsChange>? = null,

    @SerializedName("server_id")
    var serverId: Int = -1,

    @SerializedName("data_not_exist")
    var hasNoData: Boolean? = false
) : Comparable<HistoryCall>{

    /**
     * Declared outside the primary constructor, so the data-class copy, toString and componentN
     * functions ignore it; it defaults to -1.
     */
    var msgId: Int = -1

    /**
     * for sorting in sorted list
     */
    override fun compareTo(other: HistoryCall) = (other.begin?.time ?: 0L).compareTo(begin?.time ?: 0L).let { if (it != 0) it else callId.compareTo(other.callId) }

    /**
     * Matches calls by callId alone.
     */
    fun equals(other: HistoryCall) = other.callId == callId
    override fun hashCode() = callId
}
