/*
 * Formats a log text for the journal-started flag given at construction.
 */
package app.emergency5

internal class JournalStartedMessage(private val started: Boolean) : () -> String {
    override fun invoke(): String = "setEmergencyJournalStarted started=$started"
}
