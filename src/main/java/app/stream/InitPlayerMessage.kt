/*
 * Lazily builds the log line naming the RTSP URI being played.
 */
package app.stream

class InitPlayerMessage(private val uri: String) : () -> String {
    override fun invoke(): String = "initPlayer rtspUri=$uri"
}
