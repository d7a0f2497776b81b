/*
 * Adds a count, zero unless the JSON sends one, to the inherited success and message fields.
 */
package com.norvivex.connectiongateway.retrofit.common.dto

import com.google.gson.annotations.SerializedName

data class CountResponse(
    @SerializedName("count")
    var count: Int = 0
): BaseResponse()
