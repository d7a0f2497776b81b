package features.videostreams.capture

import unnamed.LogBuilder

/**
 * Log line holding the orientation integer.
 */
class OrientationLogMessage(private val orientation: Int): () -> String
{
    override fun invoke(): String {
        return LogBuilder.begin("showPtt orientation=").append(orientation).toString()
    }
}
