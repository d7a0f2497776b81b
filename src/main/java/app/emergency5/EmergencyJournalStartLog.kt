/*
 * Builds a log line with the started flag passed to setEmergencyJournalStarted.
 */
package app.emergency5

internal class EmergencyJournalStartLog(private val started: Boolean) : Function0<String> {
    override fun invoke(): String = StringBuilder("setEmergencyJournalStarted started=")
        .append(started)
        .toString()
}
