/*
 * Redraws the history list; PlaybackListener posts it on each progress callback.
 */
package history

class RefreshPlaybackAction2(
    private val historyPlayer: HistoryPlayer
): () -> Unit {
    override fun invoke() {
        historyPlayer.playback.adapter.notifyDataSetChanged()
    }
}
