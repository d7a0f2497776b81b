/*
 * Runs on subscription to a download stream, marking the entry as downloading and not yet loaded.
 */
package history

import io.reactivex.disposables.Disposable
import com.norvivex.flex.features.history_list.dto.HistoryEntry

class DownloadStartHandler(
    private val entry: HistoryEntry
): (Disposable) -> Unit {
    override fun invoke(disposable: Disposable) {
        entry.playable?.downloading = true
        entry.playable?.loaded = false
    }
}
