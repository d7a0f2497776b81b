/*
 * Passes each emitted channel list, with the held context, to the controller's notification
 * update.
 */
package app.videostreams

import android.content.Context
import app.model2.Channel2

internal class ChannelListUpdater(private val manager: VideoStreamsController, private val context: Context) : (List<Channel2>) -> Unit {
    override fun invoke(channels: List<Channel2>) {
        manager.updateNotifications(context, channels)
    }
}
