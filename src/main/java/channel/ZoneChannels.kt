/*
 * Holds an optional ChannelItem as zoneData, with no behaviour of its own.
 */
package channel

class ZoneChannels(
    val zoneData: ChannelItem?
)
