package com.norvivex.connectiongateway.retrofit.taskmanager.dto

import n1.b_2

/**
 * isDefault defaults to null, so a missing flag stays distinct from false.
 */
data class IssuePriority(@field:b_2("id") var id: Int,
                         @field:b_2("server_id") var serverId: Int,
                         @field:b_2("name") var name: String,
                         @field:b_2("is_default") var isDefault: Boolean? = null)
