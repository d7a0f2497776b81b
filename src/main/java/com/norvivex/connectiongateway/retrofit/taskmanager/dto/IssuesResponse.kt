package com.norvivex.connectiongateway.retrofit.taskmanager.dto

import n1.b_2

/**
 * One page of issues: with offset 50 and limit 25, issues holds at most 25 entries out of
 * total_count.
 */
data class IssuesResponse (
    @b_2("issues")
    var issues:List<IssueRest>,
    @b_2("total_count")
    var total_count:Int,
    @b_2("offset")
    var offset:Int,
    @b_2("limit")
    var limit:Int
)
