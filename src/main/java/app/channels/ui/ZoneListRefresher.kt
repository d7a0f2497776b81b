package app.channels.ui

import channel.ChannelItem

/**
 * Ignores the emitted zone list and returns the view model's visible users.
 */
internal class ZoneListRefresher(
    private val viewModel: ChannelListViewModel
) : Function1<List<ChannelItem>, Any> {
    /**
     * The emitted list only triggers the lookup; its contents are ignored.
     */
    override operator fun invoke(it: List<ChannelItem>) =
        viewModel.userManager.visibleUsers
}
