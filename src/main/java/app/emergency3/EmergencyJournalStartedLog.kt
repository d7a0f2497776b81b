/*
 * Builds, when invoked, a log message carrying the given started flag.
 */
package app.emergency3

internal class EmergencyJournalStartedLog(
    private val started: Boolean
) : Function0<String> {
    override fun invoke(): String {
        return "setEmergencyJournalStarted started=" + started
    }
}
