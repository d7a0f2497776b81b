/*
 * Lazily builds the debug line naming the session id passed to the video player.
 */
package features.videostreams.capture

class SessionLogMessage(private val sessionId: Int): () -> String
{
    override fun invoke(): String {
        return StringBuilder("showVideoPlayer: sessionId=").append(sessionId).toString()
    }
}
