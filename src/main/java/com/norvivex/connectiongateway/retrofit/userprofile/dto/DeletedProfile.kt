/*
 * The JSON id key fills userId, and server_id fills serverId, both defaulting to zero.
 */
package com.norvivex.connectiongateway.retrofit.userprofile.dto

import com.google.gson.annotations.SerializedName

data class DeletedProfile (
    @SerializedName("id") var userId: Int = 0,
    @SerializedName("server_id") var serverId: Int = 0,
)
