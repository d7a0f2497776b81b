package app.call.callbacks

/**
 * Log text of the full-duplex call screen when its PTT start turns audio recording on.
 */
object AudioRecordingLog : () -> String {
    override fun invoke(): String = "startAudioRecording"
}
