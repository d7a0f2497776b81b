/*
 * Builds the log text naming the channel an ended emergency goes back to.
 */
package app.emergency5

import app.model2.Channel2

internal class BackToChannelLogger(private val channel: Channel2) : () -> String {
    override fun invoke(): String {
        return "endEmergency back to channel=" + channel
    }

}
