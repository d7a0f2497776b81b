package com.norvivex.connectiongateway.retrofit.gateway.dto

import n1.b_2

/**
 * The JSON key is "users", not "dispatchers"; the default empty list covers replies without that
 * key.
 */
data class ConnectedDispatchers(
    @b_2("users") val dispatchers: List<ConnectedDispatcher> = emptyList(),
)
