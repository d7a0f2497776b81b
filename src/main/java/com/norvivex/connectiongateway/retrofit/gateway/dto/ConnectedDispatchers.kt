/*
 * Wraps the dispatcher list, which the JSON carries under the key "users" and which defaults to
 * empty.
 */
package com.norvivex.connectiongateway.retrofit.gateway.dto

import com.google.gson.annotations.SerializedName

data class ConnectedDispatchers(
    @SerializedName("users") val dispatchers: List<ConnectedDispatcher> = emptyList(),
)
