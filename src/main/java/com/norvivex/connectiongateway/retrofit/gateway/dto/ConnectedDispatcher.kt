package com.norvivex.connectiongateway.retrofit.gateway.dto

import n1.b_2

/**
 * Every field has a default, so an entry lacking keys still builds; id stays var and defaults to
 * 0.
 */
data class ConnectedDispatcher(
    @b_2("id") var id: Long = 0L,
    @b_2("server_id") val serverId: Long? = null,
    @b_2("service_name") val serviceName: String? = null,
    @b_2("roles") val roles: List<String> = emptyList(),
)
