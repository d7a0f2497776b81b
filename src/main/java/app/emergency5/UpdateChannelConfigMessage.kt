/*
 * Formats a channel-update log text with the channel id, which is read when the text is built
 * rather than at construction.
 */
package app.emergency5

import app.model2.Channel2

internal class UpdateChannelConfigMessage(
    private val channel: Channel2
) : () -> String {
    override fun invoke(): String =
        "onCurrentChannelUpdate updateChannel config= id=${channel.id}"
}
