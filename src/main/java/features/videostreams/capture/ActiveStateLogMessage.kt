/*
 * Lazily builds the active-state debug line; a null state is printed as null.
 */
package features.videostreams.capture

class ActiveStateLogMessage(private val activeState: Boolean? ): () -> String
{
    override fun invoke(): String {
        return "bindData videoStreamsActiveState=${activeState}"
    }
}
