/*
 * Gson model naming a released user by id, with an optional server id and service name.
 */
package com.norvivex.connectiongateway.retrofit.gateway.dto

import com.google.gson.annotations.SerializedName

data class LwpUserRelease(
    @SerializedName("id") val id: Long,
    @SerializedName("server_id") val serverId: Int?,
    @SerializedName("service_name") val serviceName: String?,
)
