/*
 * Holds one user profile schema as Gson decodes it from JSON, with snake_case keys mapped to
 * Kotlin properties.
 */
package com.norvivex.connectiongateway.retrofit.userprofile.dto

import com.google.gson.annotations.SerializedName

data class UserProfileSchema(
    @SerializedName("id")
    var id: Int = 0,

    @SerializedName("server_id")
    var serverId: Int = 0,

    @SerializedName("name")
    var name: String = "",

    @SerializedName("meta")
    var metaInfo: Map<String, Any>

)
