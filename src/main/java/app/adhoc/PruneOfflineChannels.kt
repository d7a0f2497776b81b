/*
 * On each timestamp map, counts online users per allowed channel through the controller's user
 * manager and calls sendUserStates where the count is below two. It then publishes the channels
 * that still have a task to manager.timestamps.
 */
package app.adhoc

import app.analytics.AutoTagLogger

/**
 * Stops the adhoc call of allowed channels with fewer than two online users,
 * then publishes the timestamps of the channels that still have a task.
 */
class PruneOfflineChannels(
    private val manager: AdhocCallController,
) : (HashMap<Int, Long>) -> Unit {

    override operator fun invoke(current: HashMap<Int, Long>) {
        AutoTagLogger.debug(OnlineUserCountLog(current))
        val valid = manager.filterChannels(current, onlyOffline = false)
        // The keys are copied to a list before the loop that calls sendUserStates.
        val channelIds = valid.keys.toList()
        for (channelId in channelIds) {
            if (manager.isAllowed(channelId)) {
                val users = manager.userManager.getUserEntries()
                val currentChannel = manager.userManager.currentUser.channel?.id

                // Elvis binds tighter than ==, so a user with no channel compares -1 with
                // channelId.
                val userInCurrentChannel = currentChannel ?: -1 == channelId
                val channelSize = users.count {
                    it.online && it.channel?.id == channelId
                }

                // Example: one other online user plus the current user gives 2, which is kept; the
                // current user alone gives 1, which is stopped.
                val count = channelSize + (if (userInCurrentChannel) 1 else 0)
                if (count < 2) {
                    AutoTagLogger.debug(StopByOnlineCountLog(channelId))
                    manager.sendUserStates(channelId)
                }
            }
        }
        // The result is built from current, not valid, so only getTask decides which channels pass
        // on.
        val next = HashMap<Int, Long>()
        next.putAll(
            current.filterKeys { manager.channelManager.getTask(it) != null }
        )
        manager.timestamps.onNext(next)
    }
}
