package app.videostreams

import unnamed.LogBuilder

/**
 * Defers building the record-channel log message until the logger asks for it.
 */
internal class RecordChannelLogger(private val channelId: Int) : () -> String {
  override fun invoke(): String {
    return LogBuilder.create("startRecordChannel: channelId:").append(channelId).toString()
  }
}
