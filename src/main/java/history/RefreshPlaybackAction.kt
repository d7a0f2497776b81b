/*
 * Redraws the history list; PlaybackListener posts it when playback finishes.
 */
package history

class RefreshPlaybackAction(
    private val historyPlayer: HistoryPlayer
): () -> Unit {
    override fun invoke() {
        historyPlayer.playback.adapter.notifyDataSetChanged()
    }
}
