package history

class PlayStartAction(
    private val historyPlayer: HistoryPlayer
): () -> Unit {
    override fun invoke() {
        historyPlayer.playback.selectedEntry?.playable?.isPlaying = true
        historyPlayer.playback.adapter.notifyDataSetChanged()
    }
}
