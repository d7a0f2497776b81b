/*
 * Builds the log text naming the channel whose other-user emergency is released.
 */
package app.emergency5

import app.model2.Channel2

internal class ReleaseOtherUserLogger(private val channel: Channel2) : () -> String {
    override fun invoke(): String {
        return "releaseEmergencyOfOtherUser channelId=" + channel.id
    }

}
