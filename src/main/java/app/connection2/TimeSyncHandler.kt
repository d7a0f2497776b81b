/*
 * On a time-sync callback, stores the current wall-clock time as the last synchronized time, then
 * logs it; setting it first makes the log show the new value.
 */
package app.connection2

import app.analytics.Logger2
import java.util.Date

internal class TimeSyncHandler(
    private val session: ReconnectLoop
) : (Long) -> Unit {
    override fun invoke(t: Long) {
        session.settings.setLastSynchronizedTime(Date().time)
        Logger2.debug(session.logTag, LogTimeLastSynchronized(session).invoke())
    }
}
