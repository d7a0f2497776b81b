/*
 * Builds a startRecordChannel log line on demand with the channel id.
 */
package app.videostreams

internal class RecordChannelLogger(private val channelId: Int) : () -> String {
  override fun invoke(): String {
    return StringBuilder("startRecordChannel: channelId:").append(channelId).toString()
  }
}
