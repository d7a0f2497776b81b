/*
 * Builds a deferred log line for a failed minimum-volume lookup on a stream type.
 */
package app.audio2

internal class VolumeMinFailureLog(
    private val type: Int,
    private val err: Exception
): () -> String {
    override fun invoke(): String = buildString {
        // The stream type goes inside the parentheses, then formatException is called with the
        // caught exception.
        append("getCurrentOutputVolume failed to getStreamMinVolume("); append(type); append(") with error: ")
        formatException(err)
    }
}
