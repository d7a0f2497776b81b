/*
 * Reads one user group from a reply as its numeric id and its name.
 */
package com.norvivex.connectiongateway.retrofit.taskmanager.dto

import com.google.gson.annotations.SerializedName

data class UserGroupResponse(
    @SerializedName ("id") var id: Int,
    @SerializedName ("name") var name: String
)
