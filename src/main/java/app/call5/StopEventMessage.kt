/*
 * Builds a stop-event log line with the event's user id, or the text "null" when the event has no
 * session user.
 */
package app.call5

private class StopEventMessage(
    private val event: CallEvent.EventStop,
) : () -> String {
    override fun invoke(): String {
        val builder = StringBuilder("OC EventStop userId=")
        val user = event.session
        return builder.append(if (user != null) user.userId else null).toString()
    }
}
