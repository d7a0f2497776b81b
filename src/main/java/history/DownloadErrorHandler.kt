/*
 * Handles a failed download stream by clearing the entry's downloading flag, publishing the
 * unable-to-download message string and reporting the throwable to SilentCrashHandler.
 */
package history

import app.analytics.SilentCrashHandler
import com.norvivex.flex.features.history_list.dto.HistoryEntry
import com.norvivex.flex.novatek.R

class DownloadErrorHandler(
    private val entry : HistoryEntry,
    private val historyPlayer : HistoryPlayer
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        entry.playable?.downloading = false
        historyPlayer.playback.publishPosition(R.string.t_history_unable_to_download_file)
        SilentCrashHandler(throwable)
    }
}
