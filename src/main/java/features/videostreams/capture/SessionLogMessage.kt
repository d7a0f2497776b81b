package features.videostreams.capture

import unnamed.LogBuilder

/**
 * Log line holding the session id.
 */
class SessionLogMessage(private val sessionId: Int): () -> String
{
    override fun invoke(): String {
        return LogBuilder.begin("showVideoPlayer: sessionId=").append(sessionId).toString()
    }
}
