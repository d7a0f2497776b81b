/*
 * Wraps a list of channel zones; belveVo is null when the JSON has no unities key.
 */
package com.norvivex.connectiongateway.retrofit.channel_zones.dto

import com.google.gson.annotations.SerializedName

data class ChannelZoneResponse(
    @SerializedName("unities")
    val belveVo: List<ChannelZoneDto>?,
    @SerializedName("success")
    val success: Boolean
)
