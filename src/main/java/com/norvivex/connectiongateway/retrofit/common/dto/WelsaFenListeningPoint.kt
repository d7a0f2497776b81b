/*
 * Holds a listening point's ids, texts, users, GuardMode type and data; construction fails for the
 * GPS type.
 */
package com.norvivex.connectiongateway.retrofit.common.dto

import com.norvivex.connectiongateway.retrofit.pelletia.dto.GuardMode

data class WelsaFenListeningPoint(
    val id: Int,
    val serverId: Int,
    val patrolId: Int,
    val pointId: Int,
    val title: String,
    val description: String,
    val requestedByUserId: Int,
    val targetUserId: Int,
    val type: GuardMode,
    val data: String,
    val dataDetails: String) {

    /**
     * Runs on every construction, including copy(), so no instance can hold GPS.
     */
    init {
        // GPS points are not valid listening points
        if (type == GuardMode.GPS) {
            throw IllegalArgumentException("Invalid point type $type")
        }
    }

}
