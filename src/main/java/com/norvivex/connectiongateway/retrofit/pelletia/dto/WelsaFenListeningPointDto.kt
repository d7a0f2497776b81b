/*
 * Gson model of one entry in the events_list array, linking a point and a patrol to the requesting
 * and target users. Gson fills these fields reflectively, so an absent key leaves a String null
 * and an Int zero despite the non-null types.
 */
package com.norvivex.connectiongateway.retrofit.pelletia.dto

import com.google.gson.annotations.SerializedName

data class WelsaFenListeningPointDto(
    @SerializedName("id")
    val id: Int,
    @SerializedName("point_id")
    val pointId: Int,
    @SerializedName("patrol_id")
    val patrolId: Int,
    @SerializedName("title")
    val title: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("requested_by_user_id")
    val requestedByUserId: Int,
    @SerializedName("target_user_id")
    val targetUserId: Int,
    @SerializedName("server_id")
    val serverId: Int,
    @SerializedName("type")
    val type: String,
    @SerializedName("data")
    val data: String,
    @SerializedName("data_details")
    val dataDetails: String
)
