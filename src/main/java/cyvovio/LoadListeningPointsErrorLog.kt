/*
 * Builds a lazy log line that puts the error's string form after the loadListeningPoints label.
 */
package cyvovio

internal class LoadListeningPointsErrorLog(
    private val error: Throwable,
) : () -> String {
    override fun invoke(): String = buildString {
        append("loadListeningPoints: error=")
        append(error)
    }
}
