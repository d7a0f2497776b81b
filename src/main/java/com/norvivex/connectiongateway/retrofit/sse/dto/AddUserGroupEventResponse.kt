package com.norvivex.connectiongateway.retrofit.sse.dto

import n1.b_2

/**
 * Field names follow the server's JSON keys, not the Kotlin property names.
 */
data class AddUserGroupEventResponse(
    @b_2(value = "group_id")
    var id: Int,

    @b_2(value = "group_name")
    var name: String,

    @b_2(value = "user_ids")
    var users: List<Int>
)
