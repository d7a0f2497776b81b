package com.norvivex.recorder.retrofit.beans.dto

import java.util.concurrent.ConcurrentSkipListSet
import n1.b_2

/**
 * Calls stay ordered by HistoryCall.compareTo, newest begin time first.
 */
class AllHistoryCalls(
    @b_2("calls")
    var calls: ConcurrentSkipListSet<HistoryCall>? = null,

    @b_2("limit")
    var limit: Int? = null,

    @b_2("offset")
    var offset: Int? = null
)
