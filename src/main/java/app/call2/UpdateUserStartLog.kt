/*
 * Lazy log line opening an update, combining the described controller state with the new channel's
 * id.
 */
package app.call2

import app.model2.Channel2

class UpdateUserStartLog(
    private val controller: CallController2,
    private val channel: Channel2
) : () -> String {
    override fun invoke(): String {
        return "updateUser start ${CallController2.describeState(controller)} chId=${channel.id}"
    }
}
