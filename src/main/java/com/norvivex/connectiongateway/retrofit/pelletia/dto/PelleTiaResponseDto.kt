package com.norvivex.connectiongateway.retrofit.pelletia.dto

import n1.b_2

/**
 * pelleTia has no default, unlike message and success.
 */
data class PelleTiaResponseDto(

    @b_2("guard_tours")
    var pelleTia: ArrayList<WelsaFenDto>,

    @b_2("message")
    var message: String? = null,

    @b_2("success")
    var success: Boolean = false
)
