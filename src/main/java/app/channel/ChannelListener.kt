/*
 * Callback contract for channel removal, addition and update events, list refreshes and full
 * resets.
 */
package app.channel

import app.model2.Channel2
import app.service.ActionHolder

interface ChannelListener : ActionHolder {
    fun onChannelRemoved(channel: Channel2)
    fun onChannelAdded(channel: Channel2)
    fun onChannelUpdated(channel: Channel2)
    fun reset()
    fun onListUpdated()
}
