package com.norvivex.connectiongateway.retrofit.pelletia.dto

import n1.b_2

/**
 * Only dataDetails and timestamp may be omitted; the patrol id, point id and data are required.
 */
data class ListeningPointDataDto(
    @b_2("patrol_id") val patrolId: Int,
    @b_2("point_id") val pointId: Int,
    @b_2("data") val data: String,
    @b_2("data_details") val dataDetails: String? = null,
    @b_2("timestamp") val timestamp: Long? = null
)
