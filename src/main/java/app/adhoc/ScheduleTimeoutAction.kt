/*
 * Computes a wait from each valid channel's last PTT time and timeout, and takes the smallest. It
 * then runs TimeoutCheckAction at once or after a single timer on the store scheduler, keeping at
 * most one pending timer in manager.sink.
 */
package app.adhoc

import app.analytics.AutoTagLogger
import java.util.concurrent.TimeUnit
import io.reactivex.Observable

/**
 * Finds channel with the minimum timeout value and builds timer with specified timeout value.
 */
class ScheduleTimeoutAction(private val manager: AdhocCallController) :
    (HashMap<Int, Long>) -> Unit {

    override operator fun invoke(current: HashMap<Int, Long>) {
        val now = System.currentTimeMillis()
        val valid = manager.filterChannels(current, true)
        val timeouts = ArrayList<Long>(valid.size)
        for ((channelId, lastPttTime) in valid) {
            val timeDiff = now - lastPttTime
            val timeout = manager.timeoutMillis(channelId)
            // Each entry is elapsed time plus timeout: a last PTT 2000 ms ago with a 30000 ms
            // timeout gives 32000.
            timeouts.add(timeDiff + timeout)
        }
        // With no valid channels the wait is 0, so the check runs at once.
        val waitPttTimeout = timeouts.minOrNull() ?: 0L
        AutoTagLogger.debug(UseCaseChannelsLog(current, waitPttTimeout))
        val unit = TimeUnit.MILLISECONDS
        // This gets current rather than valid, so TimeoutCheckAction applies filterChannels again
        // when it fires.
        val timeoutCheck = TimeoutCheckAction(current, manager)
        // The previous timer is taken out of relay and cleared before a new one is set.
        manager.sink?.let { it -> manager.relay.remove(it) }
        manager.sink = null
        if (waitPttTimeout <= 0) {
            timeoutCheck()
        }
        else {
            val sink = manager.store.scheduler()
                .let { scheduler -> Observable.timer(waitPttTimeout, unit, scheduler) }
                .subscribe(TimerTickAction(timeoutCheck), ErrorLogger)
            manager.relay.add(sink)
            manager.sink = sink
        }
    }
}
