package com.norvivex.connectiongateway.retrofit.taskmanager.dto

import n1.b_2

/**
 * Carries both id and serverId, which are kept as separate values.
 */
data class IssueTracker(
    @b_2("id") var id: Int,
    @b_2("server_id")   var serverId: Int,
    @b_2("name")        var name: String
)
