package com.norvivex.connectiongateway.retrofit.pelletia.dto

import com.google.gson.annotations.SerializedName

/**
 * pelleTia has no default, unlike message and success.
 */
data class PelleTiaResponseDto(

    @SerializedName("guard_tours")
    var pelleTia: ArrayList<WelsaFenDto>,

    @SerializedName("message")
    var message: String? = null,

    @SerializedName("success")
    var success: Boolean = false
)
