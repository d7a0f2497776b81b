/*
 * Gson-mapped response wrapper holding one call request under the "call_request" key, alongside
 * message and success flags; every field is nullable and defaults to null.
 */
package com.norvivex.connectiongateway.retrofit.callreq.dto

import com.google.gson.annotations.SerializedName

data class CallRequest(
    @SerializedName("call_request")
    var content: CallRequestContent? = null,

    @SerializedName("message")
    var message: String? = null,

    @SerializedName("success")
    var success: Boolean? = null
)
