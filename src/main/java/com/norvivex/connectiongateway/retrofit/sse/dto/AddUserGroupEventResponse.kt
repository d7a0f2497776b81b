/*
 * Gson model of a group event payload: the group id, the group name and the member user ids.
 */
package com.norvivex.connectiongateway.retrofit.sse.dto

import com.google.gson.annotations.SerializedName

data class AddUserGroupEventResponse(
    @SerializedName(value = "group_id")
    var id: Int,

    @SerializedName(value = "group_name")
    var name: String,

    @SerializedName(value = "user_ids")
    var users: List<Int>
)
