/*
 * Holds the immutable state a channel list view renders: search flags, sort type, selected channel
 * and zone, feature switches, font size, id display and the item list.
 */
package app.channels.ui

import channel.ChannelItem
import settings.Settings
data class ChannelListState(
    val searchQuery: String,
    val searchActive: Boolean,
    val digitalSearchInput: Boolean,
    val sortType: Settings.SortType,
    val selectedChannelId: Int,
    val chatEnabled: Boolean,
    val zonesEnabled: Boolean,
    val selectedZone: ChannelItem?,
    val fontSize: Settings.FontSize,
    val showIds: Boolean,
    val items: List<PingTask>
) {
    companion object {
        /**
         * EMPTY starts with selectedChannelId -1, a null zone, index-ascending sort, normal font
         * and no items.
         */
        val EMPTY = ChannelListState(
            searchQuery = "",
            searchActive = false,
            digitalSearchInput = false,
            sortType = Settings.SortType.INDEX_ASC,
            selectedChannelId = -1,
            chatEnabled = false,
            zonesEnabled = false,
            selectedZone = null,
            fontSize = Settings.FontSize.NORMAL,
            showIds = false,
            items = emptyList()
        )
    }
}
