/*
 * Supplies the Accept log text with the session's userId, or "null" when there is no session.
 */
package app.call5

internal class AcceptEventLog(private val event: CallEvent.Accept) : () -> Any? {
   override fun invoke(): Any = "OR EventAccept userId=" + event.session?.userId
}
