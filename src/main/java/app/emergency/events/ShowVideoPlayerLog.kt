/*
 * Builds a debug message carrying the session id that the video player is switched to.
 */
package app.emergency.events

class ShowVideoPlayerLog(private val sessionId: Int) : () -> String {
    override fun invoke(): String = "showVideoPlayer: sessionId=$sessionId"
}
