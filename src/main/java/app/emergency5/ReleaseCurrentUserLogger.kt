/*
 * Builds the log text naming the channel whose current-user emergency is released.
 */
package app.emergency5

import app.model2.Channel2

internal class ReleaseCurrentUserLogger(private val channel: Channel2) : () -> String {
    override fun invoke(): String {
        return "releaseEmergencyOfCurrentUser channelId=" + channel.id
    }

}
