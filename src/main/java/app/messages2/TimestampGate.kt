/*
 * Until state.started is true every channel passes; after that a channel passes only if its stored
 * timestamp is strictly before the given one, so an equal or missing timestamp gives false.
 */
package app.messages2

import app.chat4.ChannelStateHolder
import java.util.Date

class TimestampGate(
    private val state: ChannelStateHolder
) {

    fun isBeforeTimestamp(channelId: Int, timestamp: Date): Boolean {
        if (!state.started)
            return true

        return state.channelTimestamps[channelId]?.before(timestamp) ?: false
    }

}
