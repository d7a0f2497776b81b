/*
 * Maps each channel to a pin list row with its sort index and name, selected when its id is
 * pinned.
 */
package app.listeners

import app.model2.Channel2

internal class ChannelPinItemsMapper(
    private val owner: PinListViewModel
) : Function2<List<Channel2>, List<Int>, List<PinListItem>> {
    override fun invoke(channels: List<Channel2>, pinnedItemsOrdered: List<Int>): List<PinListItem> {
        return channels.map { channel ->
            val isSelected = channel.id in pinnedItemsOrdered
            PinListItem(channel.id, channel.sortIndex(), channel.name, isSelected)
        }
    }
}
