package com.norvivex.connectiongateway.retrofit.pelletia.dto

import com.google.gson.annotations.SerializedName

/**
 * success falls back to false when the field is absent, so check it before reading welsaFen.
 */
data class WelsaFenResponseDto(
        @SerializedName("guard_tour") var welsaFen: WelsaFenDto?,
        @SerializedName("message") var message: String? = null,
        @SerializedName("success") var success: Boolean = false
)
