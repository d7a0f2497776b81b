/*
 * Wraps a reply holding a list of schemas, with the server's message and success flag; the list is
 * nullable.
 */
package com.norvivex.connectiongateway.retrofit.userprofile.dto

import com.google.gson.annotations.SerializedName

data class UserProfileSchemasResponse(
    @SerializedName("schemas")
    var schemas: List<UserProfileSchema>? = null,

    @SerializedName("message")
    var message: String?,

    @SerializedName("success")
    var success: Boolean

)
