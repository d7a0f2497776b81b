/*
 * Accepts ringing events and ignores them, so invoking it has no effect.
 */
package app.call5

object CallEventSink : (CallEvent.Ringing) -> Unit {
    override fun invoke(p1: CallEvent.Ringing) {}
}
