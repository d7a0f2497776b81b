package app.channel

import app.model2.Channel2

/**
 * ChannelListener with empty callbacks, for listeners that care about a few of them only.
 */
abstract class ChannelListenerAdapter : ChannelListener {
    override fun onChannelRemoved(channel: Channel2) {}
    override fun onChannelAdded(channel: Channel2) {}
    override fun onChannelUpdated(channel: Channel2) {}
    override fun reset() {}
    override fun onListUpdated() {}
}
