/*
 * Builds the failed-audio-capture log text, including the exception's message.
 */
package app.dormeren

class AudioCaptureFailureLog(
    val exception: Exception,
) : Function0<Any> {
    override fun invoke(): Any {
        return "startAudioRecording: Failed to capture audio: ${exception.message}"
    }
}
