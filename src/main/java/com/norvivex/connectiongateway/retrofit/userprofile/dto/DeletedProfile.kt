package com.norvivex.connectiongateway.retrofit.userprofile.dto

import n1.b_2

/**
 * Both ids default to zero when the JSON omits them.
 */
data class DeletedProfile (
    @b_2("id") var userId: Int = 0,
    @b_2("server_id") var serverId: Int = 0,
)
