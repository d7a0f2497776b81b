/*
 * Builds a startCapture log line on demand, with the user ids and whether the controller reports a
 * join as active at call time.
 */
package app.videostreams

internal class CaptureStartLogger(
    private val userIds: List<Int>,
    private val videoStreamsController: VideoStreamsController
) : () -> String {
  override fun invoke(): String {
    return StringBuilder("=> startCapture users=")
        .append(userIds)
        .append(" starting=")
        .append(videoStreamsController.isJoinActive())
        .toString()
  }
}
