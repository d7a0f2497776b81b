/*
 * Tracks audio queue callbacks for the selected entry, matching its callId against the queue's
 * msgId. It updates the entry's position and playing flag and posts list redraws to the main
 * thread.
 */
package history

import app.audio.AudioQueue
import app.audio.PlayHistoryCallback
import app.util.MainThread
import com.norvivex.flex.service.model.HistoryEvent

class PlaybackListener(
    private val historyPlayer: HistoryPlayer,
    private val event: HistoryEvent
): PlayHistoryCallback {
    override fun onPlaybackFinished(ao: AudioQueue) {
        historyPlayer.playback.selectedEntry?.playable?.let { playable ->
            if (playable.callId == ao.getMsgId()) {
                playable.apply {
                    playPosition = 0
                    isPlaying = false
                    MainThread.post(RefreshPlaybackAction(historyPlayer))
                }
            }
        }
    }

    override fun onPlaybackProgress(ao: AudioQueue) {
        historyPlayer.playback.selectedEntry?.playable?.let { playable ->
            if (playable.callId == ao.getMsgId()) {
                val event = event
                val packets = event.audio?.size ?: 0
                playable.playPosition = if (packets > 0) {
                    // Converts a packet index back to entry-length units, the inverse of
                    // setChannel. Index 60 of 120 packets with length 60 gives 30, and no packets
                    // gives 0.
                    ao.playPosition * playable.length / packets
                } else {
                    0
                }
                // Failures from the observer are printed, not rethrown.
                try {
                    MainThread.post(RefreshPlaybackAction2(historyPlayer))
                    historyPlayer.observer.onHistoryEvent(event)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
