/*
 * Gson-mapped response wrapper for several call requests under "call_requests", with the same
 * message and success flags as CallRequest.
 */
package com.norvivex.connectiongateway.retrofit.callreq.dto

import com.google.gson.annotations.SerializedName

data class CallRequestList(
    @SerializedName("call_requests")
    var callRequests: List<CallRequestContent>? = null,

    @SerializedName("message")
    var message: String? = null,

    @SerializedName("success")
    var success: Boolean? = null
)
