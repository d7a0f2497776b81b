package com.norvivex.connectiongateway.retrofit.sse.dto

import n1.b_2

/**
 * One user leaves one group, unlike the add event, which carries a list of user ids.
 */
class RemoveUserGroupEventResponse(
    @b_2(value = "group_id")
    var id: Int,

    @b_2(value = "user_id")
    var userId: Int
) {

}
