/*
 * Maps the JSON id and server_id keys to two mutable Int properties.
 */
package com.norvivex.connectiongateway.retrofit.pelletia.dto

import com.google.gson.annotations.SerializedName

data class UserID(
    @SerializedName("id") var id: Int,
    @SerializedName("server_id") var server_id: Int
)
