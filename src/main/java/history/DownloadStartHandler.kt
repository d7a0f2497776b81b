package history

import app.disposables.Disposable
import com.norvivex.flex.features.history_list.dto.HistoryEntry

class DownloadStartHandler(
    private val entry: HistoryEntry
): (Disposable) -> Unit {
    override fun invoke(disposable: Disposable) {
        entry.playable?.isDownloading = true
        entry.playable?.isLoaded = false
    }
}
