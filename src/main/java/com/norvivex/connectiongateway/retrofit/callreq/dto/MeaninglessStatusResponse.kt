/*
 * Carries a reply's message and success flag; either stays null when its JSON key is absent.
 */
package com.norvivex.connectiongateway.retrofit.callreq.dto

import com.google.gson.annotations.SerializedName

data class MeaninglessStatusResponse(
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("success")
    var success: Boolean? = null
)
