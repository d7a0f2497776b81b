package app.di2

import app.detection.TimeProvider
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
