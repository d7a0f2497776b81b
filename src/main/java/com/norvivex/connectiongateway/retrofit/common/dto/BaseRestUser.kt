/*
 * Builds a REST user body whose extra JSON fields depend on the version flag.
 */
package com.norvivex.connectiongateway.retrofit.common.dto

import kotlin.jvm.Transient
import com.google.gson.annotations.SerializedName

data class BaseRestUser(
    @SerializedName("id") val id: Int,
    @SerializedName("password") val password: String,
    @SerializedName("server_id") val serverId: Int,

    @Transient
    val isApiVersion56: Boolean
) {
    /**
     * A false flag gives roles [user] with null client_type and scope; a true flag gives flex and
     * [amgt] with null roles. Gson leaves null fields out by default.
     */
    @SerializedName("roles")
    val roles = if (isApiVersion56) null else arrayOf("user")
    @SerializedName("client_type")
    val clientType = if (isApiVersion56) "flex" else null
    @SerializedName("scope")
    val scope = if (isApiVersion56) listOf("amgt") else null

    companion object {
        fun create(
            id: Int, password: String, serverId: Int, isApiVersion56: Boolean
        ): BaseRestUser = BaseRestUser(id, password, serverId, isApiVersion56)
    }
}
