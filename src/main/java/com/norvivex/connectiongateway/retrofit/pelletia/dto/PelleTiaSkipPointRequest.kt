package com.norvivex.connectiongateway.retrofit.pelletia.dto

import n1.b_2

/**
 * The request body carries only the comment; which point is skipped is not part of this type.
 */
data class PelleTiaSkipPointRequest(
    @b_2("comment")
    val comment: String
)
