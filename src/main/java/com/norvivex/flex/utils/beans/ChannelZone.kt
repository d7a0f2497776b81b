package com.norvivex.flex.utils.beans

/**
 * A zone: a named group of channels the channel list can be narrowed to (server zones, GET
 * /api/unities).
 */
data class ChannelZone(
    val id: Int,
    val name: String,
    val channels: List<Int>,
)
