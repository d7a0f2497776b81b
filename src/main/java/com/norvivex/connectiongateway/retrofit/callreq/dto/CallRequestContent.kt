/*
 * Gson-mapped record of a single call request, binding snake_case JSON keys to camelCase
 * properties; a key missing from the JSON leaves its property null.
 */
package com.norvivex.connectiongateway.retrofit.callreq.dto

import java.util.Date
import com.google.gson.annotations.SerializedName

data class CallRequestContent(
    @SerializedName("id")
    var id: Int? = null,

    @SerializedName("server_id")
    var serverId: Int? = null,

    @SerializedName("req_party")
    var reqParty: Int? = null,

    @SerializedName("resp_party")
    var respParty: Int? = null,

    @SerializedName("target_channel")
    var targetChannel: Int? = null,

    @SerializedName("status")
    var status: String? = null,

    @SerializedName("priority")
    var priority: Int? = null,

    @SerializedName("type")
    var type: Int? = null,

    @SerializedName("created_at")
    var createdAt: Date? = null,

    @SerializedName("accepted_at")
    var acceptedAt: Date? = null,

    @SerializedName("closed_at")
    var closedAt: Date? = null
)
