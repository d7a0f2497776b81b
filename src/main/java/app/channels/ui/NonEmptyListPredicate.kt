package app.channels.ui

import channel.ChannelItem

/** True when the zone list is not empty. */
internal object NonEmptyListPredicate : Function1<List<ChannelItem>, Boolean> {
    /**
     * An empty list gives false; one or more zones give true.
     */
    override operator fun invoke(zoneList: List<ChannelItem>) = zoneList.isNotEmpty()
}
