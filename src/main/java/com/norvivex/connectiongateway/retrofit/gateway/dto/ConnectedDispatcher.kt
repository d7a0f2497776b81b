/*
 * Gson model of one connected dispatcher; every property has a default, so missing JSON keys leave
 * zero, null or an empty role list.
 */
package com.norvivex.connectiongateway.retrofit.gateway.dto

import com.google.gson.annotations.SerializedName

data class ConnectedDispatcher(
    @SerializedName("id") var id: Long = 0L,
    @SerializedName("server_id") val serverId: Long? = null,
    @SerializedName("service_name") val serviceName: String? = null,
    @SerializedName("roles") val roles: List<String> = emptyList(),
)
