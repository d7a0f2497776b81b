/*
 * Lazily builds the debug line carrying the orientation integer as given.
 */
package features.videostreams.capture

class OrientationLogMessage(private val orientation: Int): () -> String
{
    override fun invoke(): String {
        return StringBuilder("showPtt orientation=").append(orientation).toString()
    }
}
