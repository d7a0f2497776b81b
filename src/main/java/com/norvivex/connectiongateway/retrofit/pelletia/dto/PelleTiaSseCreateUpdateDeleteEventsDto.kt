/*
 * Event body of WelsaFenDto entries under the key pelleTia, plus an optional previous user id read
 * from PrevUserId.
 */
package com.norvivex.connectiongateway.retrofit.pelletia.dto

import com.google.gson.annotations.SerializedName

data class PelleTiaSseCreateUpdateDeleteEventsDto(
    @SerializedName("pelleTia")
    var pelleTia: ArrayList<WelsaFenDto>,
    @SerializedName("PrevUserId")
    var userId: Int? = null
)
