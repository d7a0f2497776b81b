/*
 * Gson model that carries optional loneWorker properties beside the fields it inherits from
 * BaseResponse.
 */
package com.norvivex.connectiongateway.retrofit.gateway.dto

import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse
import com.google.gson.annotations.SerializedName

data class LwpUsersRequest(
    @SerializedName("loneWorker") val loneWorker: LwpUserProperties?,
) : BaseResponse()
