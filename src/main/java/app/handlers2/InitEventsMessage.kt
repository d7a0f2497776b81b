/*
 * Builds init events event= followed by the event's string form, appended as is.
 */
package app.handlers2

import com.norvivex.connectiongateway.retrofit.sse.dto.Event

class InitEventsMessage(private val event: Event) : () -> String {
    override fun invoke(): String = buildString { append("init events event="); append(event) }
}
