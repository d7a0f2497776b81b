package app.audio

import app.analytics.Logger2

/**
 * Told by AudioOutput when a stream's decoder joins its mix queue and when it leaves it (no frame
 * left, or the call state does not allow that stream).
 */
abstract class OutputMonitor {

    open fun onChannelQueued(streamType: Int) {
        Logger2.verbose("AudioOutput", "queued stream=$streamType")
    }

    open fun onChannelDropped(streamType: Int) {
        Logger2.verbose("AudioOutput", "dropped stream=$streamType")
    }
}
