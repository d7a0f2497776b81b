/*
 * Gson fills each issue-status JSON object into these fields, keeping id and server_id as separate
 * keys. Gson does not enforce Kotlin non-null types, so a missing key can still leave a field
 * null.
 */
package com.norvivex.connectiongateway.retrofit.taskmanager.dto

import com.google.gson.annotations.SerializedName

data class IssueStatus(
    @SerializedName("id")     var id: Int,
    @SerializedName("server_id")   var serverId    : Int,
    @SerializedName("name")        var name        : String,
    @SerializedName("is_default")  var isDefault   : Boolean,
    @SerializedName("is_closed")   var isClosed    : Boolean,
    @SerializedName("color")       var color       : String
)
