/*
 * Gson model of a group payload that carries one group id and one user id.
 */
package com.norvivex.connectiongateway.retrofit.sse.dto

import com.google.gson.annotations.SerializedName

class RemoveUserGroupEventResponse(
    @SerializedName(value = "group_id")
    var id: Int,

    @SerializedName(value = "user_id")
    var userId: Int
) {

}
