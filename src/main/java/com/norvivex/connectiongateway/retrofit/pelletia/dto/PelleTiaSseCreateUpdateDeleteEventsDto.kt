package com.norvivex.connectiongateway.retrofit.pelletia.dto

import n1.b_2

data class PelleTiaSseCreateUpdateDeleteEventsDto(
    @b_2("pelleTia")
    var pelleTia: ArrayList<WelsaFenDto>,
    @b_2("PrevUserId")
    var userId: Int? = null
)
