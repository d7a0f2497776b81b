package app.videostreams

import unnamed.LogBuilder

internal class CaptureStartLogger(
    private val userIds: List<Int>,
    private val videoStreamsController: VideoStreamsController
) : () -> String {
  /**
   * Logs the requested users together with whether a join is already active when capture starts.
   */
  override fun invoke(): String {
    return LogBuilder.create("=> startCapture users=")
        .append(userIds)
        .append(" starting=")
        .append(videoStreamsController.isJoinActive())
        .toString()
  }
}
