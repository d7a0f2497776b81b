package app.di2

import app.model2.RemoteFlags

/**
 * Clock of the remote settings: the time of their last update, from RemoteFlags.getTimestamp().
 */
class ClockImpl {

    /**
     * Returns the timestamp from RemoteFlags.getTimestamp().
     */
    fun nowMillis(): Long = RemoteFlags.getTimestamp()
}
