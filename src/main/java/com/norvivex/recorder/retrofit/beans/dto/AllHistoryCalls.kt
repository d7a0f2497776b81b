/*
 * Holds one page of call history; the calls set orders entries by HistoryCall.compareTo and keeps
 * only one of any that compare equal.
 */
package com.norvivex.recorder.retrofit.beans.dto

import java.util.concurrent.ConcurrentSkipListSet
import com.google.gson.annotations.SerializedName

class AllHistoryCalls(
    @SerializedName("calls")
    var calls: ConcurrentSkipListSet<HistoryCall>? = null,

    @SerializedName("limit")
    var limit: Int? = null,

    @SerializedName("offset")
    var offset: Int? = null
)
