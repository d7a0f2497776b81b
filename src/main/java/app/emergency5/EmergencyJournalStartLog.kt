package app.emergency5

import unnamed.LogBuilder

/**
 * Deferred log message recording the started flag passed in.
 */
internal class EmergencyJournalStartLog(private val started: Boolean) : Function0<String> {
    override fun invoke(): String = LogBuilder.newBuilder("setEmergencyJournalStarted started=")
        .append(started)
        .toString()
}
