/*
 * Formats the fdx flag as a deferred one-line log message.
 */
package app.audio2

internal class CalroVelStateLog(
    private val fdx: Boolean
): () -> String {
    override fun invoke(): String = buildString {
        append("isCalroVelStarted "); append(fdx)
    }
}
