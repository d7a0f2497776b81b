/*
 * Lazily builds a log line naming the fragment's current player instance.
 */
package app.stream

class PreparePlaybackDump(
    private val fragment: PlayerFragment
): () -> String {
    override fun invoke(): String {
        return "preparePlayback ${fragment.playerViewModel.player}"
    }

}
