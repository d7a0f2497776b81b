/*
 * When invoked, stores a null color for the captured user and channel in the fragment's
 * sortSettings.
 */
package app.channels.ui

class ColorTagSetAction(val fragment: ChannelListFragment, val userId: Int, val channelId: Int) : Function0<Unit> {
    override fun invoke() {
        fragment.sortSettings.setChannelColor(userId, channelId, null)
    }
}
