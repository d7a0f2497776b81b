package com.norvivex.connectiongateway.retrofit.gateway.dto

import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse
import n1.b_2

/**
 * Named as a request but extends BaseResponse; loneWorker is nullable, so an absent "loneWorker"
 * key gives null.
 */
data class LwpUsersRequest(
    @b_2("loneWorker") val loneWorker: LwpUserProperties?,
) : BaseResponse()
