/*
 * Gson fills each tracker JSON object into these fields, keeping id and server_id as separate
 * keys.
 */
package com.norvivex.connectiongateway.retrofit.taskmanager.dto

import com.google.gson.annotations.SerializedName

data class IssueTracker(
    @SerializedName("id") var id: Int,
    @SerializedName("server_id")   var serverId: Int,
    @SerializedName("name")        var name: String
)
