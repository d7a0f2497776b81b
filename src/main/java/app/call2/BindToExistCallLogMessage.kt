/*
 * Lazily builds a log line for joining an existing channel, appending the channel's string form.
 */
package app.call2

import app.model2.Channel2

class BindToExistCallLogMessage(private val channel: Channel2) : () -> String {
    override fun invoke(): String {
        return StringBuilder("bindToExistCall join to channel ").append(channel).toString()
    }
}
