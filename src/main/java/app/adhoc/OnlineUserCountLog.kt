/*
 * Builds the debug message that PruneOfflineChannels logs with the incoming timestamp map.
 */
package app.adhoc

class OnlineUserCountLog(private val channels: HashMap<Int, Long>) : () -> String {

    override operator fun invoke(): String {
        return "useCase onlineUserCount channels=$channels"
    }
}
