package com.norvivex.connectiongateway.retrofit.pelletia.dto

import n1.b_2

/**
 * success falls back to false when the field is absent, so check it before reading welsaFen.
 */
data class WelsaFenResponseDto(
        @b_2("guard_tour") var welsaFen: WelsaFenDto?,
        @b_2("message") var message: String? = null,
        @b_2("success") var success: Boolean = false
)
