/*
 * Handles a completed download. It first clears the downloading flag. On success it decodes the
 * bytes as a TAMessage, lets HistoryPlayer.handleMessage build the event, and then starts playback
 * through the audio manager. On an Error result it shows the unable-to-download message and
 * reports the throwable.
 */
package history

import app.util.MainThread
import com.norvivex.flex.NorvivexProto
import com.norvivex.flex.features.history_list.dto.HistoryEntry
import com.norvivex.flex.features.history_list.repository.model.ResultState
import com.norvivex.flex.novatek.R
import com.norvivex.flex.service.model.HistoryEvent
import java.io.IOException
import app.analytics.SilentCrashHandler

class DownloadResultHandler(
    private val entry : HistoryEntry,
    private val historyPlayer : HistoryPlayer
) : (ResultState<ByteArray>) -> Unit {
    override fun invoke(result: ResultState<ByteArray>) {
        entry.playable?.downloading = false
        if (result is ResultState.Success) {
            entry.playable?.loaded = true
            val data = result.data
            try {
                var message: NorvivexProto.TAMessage? = null
                try {
                    // A parse failure leaves message null, so nothing plays even though the entry
                    // already counts as loaded.
                    message = NorvivexProto.TAMessage.parseFrom(data)
                } catch (e: IOException) {
                    e.printStackTrace()
                }

                if(message != null) {
                    // currentEntry takes whatever entry is selected at this moment, which may
                    // differ from the entry this handler was built for.
                    historyPlayer.currentEntry = historyPlayer.playback.selectedEntry
                    historyPlayer.handleMessage(message, historyPlayer.currentEntry?.playable?.length)

                    historyPlayer.currentEvent?.let {
                        val length = historyPlayer.currentEntry?.playable?.length ?: 1
                        val packets = it.audio?.size ?: 0
                        it.playPosition = historyPlayer.currentEntry?.playable?.playPosition ?: packets * 0 / length
                        MainThread.post(PlayStartAction(historyPlayer))
                        // The wrapping copy becomes currentEvent and goes to the audio manager,
                        // while PlaybackListener keeps the unwrapped event for its packet counts.
                        val event = HistoryEvent(it)
                        historyPlayer.currentEvent = event
                        historyPlayer.audioManager.onEvent(event, PlaybackListener(historyPlayer, it))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (result is ResultState.Error) {
            historyPlayer.playback.publishPosition(R.string.t_history_unable_to_download_file)
            SilentCrashHandler(result.throwable)
        }
    }
}
