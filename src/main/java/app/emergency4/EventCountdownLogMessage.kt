/*
 * Builds a log line reporting the countdown and emergency flags it was given.
 */
package app.emergency4

internal class EventCountdownLogMessage(private val start: Boolean,
                                        private val active: Boolean) : Function0<String> {
    public override operator fun invoke(): String = "event countdown=" + start + " emergency=" + active
}
