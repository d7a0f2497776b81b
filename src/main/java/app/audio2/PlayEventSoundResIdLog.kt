/*
 * Formats a deferred log line that names the ignored resource id.
 */
package app.audio2

internal class PlayEventSoundResIdLog(
    private val resId: Int
): () -> String {
    override fun invoke(): String = "<=playEventSound resId=${resId} ignored, SND_SCHEME_ALERTS_ONLY"
}
