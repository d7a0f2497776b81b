/*
 * Builds the debug message PruneOfflineChannels logs before stopping a channel with too few online
 * users.
 */
package app.adhoc

class StopByOnlineCountLog(private val channelId: Int) : () -> String {

    override operator fun invoke(): String {
        return "useCase stopAdhocCall channelId=$channelId by onlineUserCount"
    }
}
