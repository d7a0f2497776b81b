/*
 * Lazy log message, logged when a call becomes active.
 */
package app.diagnostics

object StartRecordingLabel : Function0<String> {
    override fun invoke(): String {
        return "startAudioRecording"
    }
}
