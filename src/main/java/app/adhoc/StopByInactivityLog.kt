/*
 * Builds the debug message TimeoutCheckAction logs before stopping a channel whose activity has
 * timed out.
 */
package app.adhoc

class StopByInactivityLog(private val channelId: Int) : () -> String {

    override operator fun invoke(): String {
        return "useCase stopAdhocCall channelId=$channelId by ptt inactivity timer"
    }
}
