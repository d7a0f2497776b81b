package com.norvivex.recorder.retrofit.beans.dto

import java.util.Date
import n1.b_2

data class HistoryCall(

    @b_2("begin")
    var begin: Date? = null,

    @b_2("call_id")
    var callId: Int = -1,

    @b_2("call_type")
    var callType: Int? = null,

    @b_2("channel")
    var channel: Channel? = null,

    @b_2("missed")
    val missed: Boolean? = null,

    @b_2("emergency")
    val emergency: Boolean = false,

    @b_2("end")
    var end: String? = null,

    @b_2("sender")
    val sender: User? = null,

    @b_2("user")
    val user: User? = null,

    @b_2("length")
    var length: Int? = null,

    @b_2("listeners_changes")
    var listenersChanges: List<ListenersChange>? = null,

    @b_2("ptts_changes")
    var pttsChanges: List<PttsChange>? = null,

    @b_2("server_id")
    var serverId: Int = -1,

    @b_2("data_not_exist")
    var hasNoData: Boolean? = false
) : Comparable<HistoryCall>{

    /**
     * Declared outside the constructor, so copy, toString and generated equals ignore it.
     */
    var msgId: Int = -1

    /**
     * for sorting in sorted list
     */
    override fun compareTo(other: HistoryCall) = (other.begin?.time ?: 0L).compareTo(begin?.time ?: 0L)

    fun equals(other: HistoryCall) = other.callId == callId
    /**
     * Matches the callId-based equals overload above.
     */
    override fun hashCode() = callId
}
