/*
 * Lazy log-message supplier for the recording-start flag, which may print null.
 */
package app.audio2

internal class RecordingStartLog(
    private val started: Boolean?,
) : () -> String {
    override fun invoke(): String = "=start recording=$started"
}
