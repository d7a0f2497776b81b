package channel

import app.zones.ChannelItem

/**
 * Wraps a single zone item.
 */
internal class ZoneChannels(
    val zone: ChannelItem
)
