/*
 * Wraps the JSON "groups" array as a list of GroupResponse entries.
 */
package com.norvivex.connectiongateway.retrofit.taskmanager.dto

import com.google.gson.annotations.SerializedName

data class GroupsResponse(@field:SerializedName("groups") var groups: List<GroupResponse>)
