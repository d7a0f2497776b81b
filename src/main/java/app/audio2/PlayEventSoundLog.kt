/*
 * Formats the id, alert and normalized values as a deferred log line.
 */
package app.audio2

internal class PlayEventSoundLog(
    private val id: Int,
    private val alert: Boolean,
    private val normalized: Boolean
): () -> String {
    /**
     * alert is printed under the label force, and normalized under the label repeat.
     */
    override fun invoke(): String = buildString {
        append("=>playEventSound id="); append(id)
        append(" force="); append(alert)
        append(" repeat="); append(normalized)
    }
}
