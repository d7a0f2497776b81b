/*
 * Formats the enabled flag as a deferred one-line log message.
 */
package app.audio2

internal class SpeakerphoneStateLog(
    private val enabled: Boolean
): () -> String {
    override fun invoke(): String = buildString {
        append("isSpeakerphone to "); append(enabled)
    }
}
