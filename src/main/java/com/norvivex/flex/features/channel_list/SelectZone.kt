package com.norvivex.flex.features.channel_list

import channel.ChannelItem
import channel.ZoneChannels
import com.norvivex.flex.utils.beans.ChannelZone

/** Wraps a zone of the zone list (null: none selected) for the channel lists. */
fun SelectZone(zone: ChannelZone?): ZoneChannels =
    ZoneChannels(zone?.let { ChannelItem(it.id, it.name, it.channels) })
