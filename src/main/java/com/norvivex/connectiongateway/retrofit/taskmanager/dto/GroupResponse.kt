package com.norvivex.connectiongateway.retrofit.taskmanager.dto

import n1.b_2

/**
 * Field names follow the JSON keys given in b_2; users is nullable, so a group may arrive without
 * its member list.
 */
data class GroupResponse(@field:b_2("id") var id: Int,
                         @field:b_2("server_id") var serverId: Int,
                         @field:b_2("name") var name: String,
                         @field:b_2("users") var users: List<UserGroupResponse>?)
