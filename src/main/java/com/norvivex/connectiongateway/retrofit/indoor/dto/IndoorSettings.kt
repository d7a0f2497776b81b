package com.norvivex.connectiongateway.retrofit.indoor.dto

import n1.b_2

/**
 * All fields default to null, so an empty body yields an instance with nothing set.
 */
data class IndoorSettings (
    @b_2("value")
    var value: String? = null,

    @b_2("message")
    var message: String? = null,

    @b_2("success")
    var success: Boolean? = null
)
