/*
 * Exposes the current channel as an entity and joins a channel by id.
 */
package app.emergency

import app.model2.ChannelEntity

interface EmergencyController {

    val channelState: ChannelEntity

    fun joinChannel(channelId: Int)
}
