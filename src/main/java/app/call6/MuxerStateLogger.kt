/*
 * Writes each received camera event to the debug log, tag y.
 */
package app.call6

import app.analytics.Logger2

class MuxerStateLogger : (CameraEvent) -> Unit {
    override fun invoke(state: CameraEvent) {
        Logger2.debug("y", "muxer state " + state)
    }
}
