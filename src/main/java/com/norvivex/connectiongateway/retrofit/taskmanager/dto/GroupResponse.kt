package com.norvivex.connectiongateway.retrofit.taskmanager.dto

import com.google.gson.annotations.SerializedName

/**
 * Field names follow the JSON keys given in SerializedName; users is nullable, so a group may arrive without
 * its member list.
 */
data class GroupResponse(@field:SerializedName("id") var id: Int,
                         @field:SerializedName("server_id") var serverId: Int,
                         @field:SerializedName("name") var name: String,
                         @field:SerializedName("users") var users: List<UserGroupResponse>?)
