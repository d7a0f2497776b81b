package app.adhoc

import app.analytics.AutoTagLogger

/**
 * Stops the adhoc call of every allowed channel whose last PTT activity is older than its timeout.
 */
class TimeoutCheckAction(
    private val active: HashMap<Int, Long>,
    private val manager: AdhocCallController,
) : () -> Unit {

    override operator fun invoke() {
        // Only offline-filtered channels are checked; others keep their call regardless of age.
        val valid = manager.filterChannels(active, onlyOffline = true)
        for ((channelId, lastPttTime) in valid) {
            if (manager.isAllowed(channelId)) {
                // Elapsed since last PTT; e.g. now 10000, last 4000 gives 6000.
                val timeDiff = System.currentTimeMillis() - lastPttTime
                val timeout = manager.timeoutMillis(channelId)
                // Equal to the timeout counts as expired, so a timer firing exactly on time stops
                // the call.
                if (timeDiff >= timeout) {
                    AutoTagLogger.debug(StopByInactivityLog(channelId))
                    manager.sendUserStates(channelId)
                }
            }
        }
    }
}
