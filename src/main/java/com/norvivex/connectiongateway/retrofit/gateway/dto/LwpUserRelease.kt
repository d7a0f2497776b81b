package com.norvivex.connectiongateway.retrofit.gateway.dto

import n1.b_2

/**
 * Only id is required; server_id and service_name may be null, and serverId is Int here, unlike
 * Long elsewhere.
 */
data class LwpUserRelease(
    @b_2("id") val id: Long,
    @b_2("server_id") val serverId: Int?,
    @b_2("service_name") val serviceName: String?,
)
