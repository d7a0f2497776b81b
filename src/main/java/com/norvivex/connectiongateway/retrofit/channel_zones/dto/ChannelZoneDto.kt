/*
 * Maps one channel zone from JSON, with its state and its linked channels as nested objects.
 */
package com.norvivex.connectiongateway.retrofit.channel_zones.dto

import com.google.gson.annotations.SerializedName

data class ChannelZoneDto(
    @SerializedName("channels")
    val channels: List<Channel>,
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("server_id")
    val serverId: Int,
    @SerializedName("state")
    val state: State,
    @SerializedName("state_id")
    val stateId: Int,
) {
    data class State(
        @SerializedName("id")
        val id: Int,
        @SerializedName("name")
        val name: String
    )

    /**
     * Each entry pairs a channel id with the JSON unity_id value, which is exposed here as zoneId.
     */
    data class Channel(
        @SerializedName("channel_id")
        val channelId: Int,
        @SerializedName("unity_id")
        val zoneId: Int
    )
}
