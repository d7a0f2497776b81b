package app.di2

import com.google.android.datatransport.runtime.scheduling.jobscheduling.TimeProvider
import app.model2.RemoteFlags

/**
 * TimeProvider backed by RemoteFlags.getTimestamp().
 */
class ClockImpl : TimeProvider {

    /**
     * Returns the timestamp from RemoteFlags.getTimestamp().
     */
    override fun nowMillis(): Long = RemoteFlags.timestamp
}
