/*
 * Supplies the EventStop log text with the userId, or "null" when the session is absent.
 */
package app.call5

internal class StopEventLog(private val event: CallEvent.EventStop) : () -> Any? {
   override fun invoke(): Any = "OR EventStop userId=" + event.session?.userId
}
