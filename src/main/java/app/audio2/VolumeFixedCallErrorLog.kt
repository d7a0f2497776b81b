/*
 * Formats a deferred log line holding the exception's string form.
 */
package app.audio2

internal class VolumeFixedCallErrorLog(
    private val ex: Exception
): () -> String {
    override fun invoke(): String = buildString {
        append("volumeFixedCall ignore err: "); append(ex)
    }
}
