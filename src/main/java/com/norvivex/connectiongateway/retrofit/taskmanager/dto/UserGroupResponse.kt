package com.norvivex.connectiongateway.retrofit.taskmanager.dto

import n1.b_2

/**
 * The id and name properties map to the "id" and "name" keys. Both are non-null.
 */
data class UserGroupResponse(
    @b_2 ("id") var id: Int,
    @b_2 ("name") var name: String
)
