/*
 * Wraps a single schema reply from the server, pairing a nullable schema with a message and a
 * success flag.
 */
package com.norvivex.connectiongateway.retrofit.userprofile.dto

import com.google.gson.annotations.SerializedName

data class UserProfileSchemaResponse(
    @SerializedName("schema")
    var schema: UserProfileSchema? = null,

    @SerializedName("message")
    var message: String?,

    @SerializedName("success")
    var success: Boolean
)
