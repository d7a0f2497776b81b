/*
 * Marks the selected entry playing and redraws the list; posted to the main thread.
 */
package history

class PlayStartAction(
    private val historyPlayer: HistoryPlayer
): () -> Unit {
    override fun invoke() {
        historyPlayer.playback.selectedEntry?.playable?.playing = true
        historyPlayer.playback.adapter.notifyDataSetChanged()
    }
}
