package com.norvivex.connectiongateway.retrofit.gateway.dto

import n1.b_2

/**
 * Status defaults to true, so a body without "status" reads as enabled rather than disabled.
 */
data class LwpDispatcher(
    @b_2("status") val status: Boolean = true,
)
