/*
 * Gson mapping of one status message record, tied to a server and ordered by seq.
 */
package com.norvivex.connectiongateway.retrofit.status_message.dto

import com.google.gson.annotations.SerializedName

/**
 * seq, code and access are unsigned UInt, while color and comment are the only nullable fields.
 */
class StatusMessageDto(
    @SerializedName(value = "id") var id: Int, @SerializedName(
        value = "server_id"
    ) var serverId: Int, @SerializedName(value = "seq") var seq: UInt,
    @SerializedName(
        value = "title"
    ) var title: String, @SerializedName(value = "code") var code: UInt,
    @SerializedName(
        value = "color"
    ) var color: String?, @SerializedName(value = "message") var message: String,
    @SerializedName(
        value = "comment"
    ) var comment: String?, @SerializedName(value = "access") var access: UInt
)
