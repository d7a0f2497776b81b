package app.history2

import app.history.HistoryViewModel
import com.norvivex.flex.features.history_list.dto.HistoryEntry
import history.HistoryManager

/** Moves the playing entry to [position] (entry-length units), as the seek bar names it (= setChannel). */
fun HistoryManager.seekTo(position: Int) = setChannel(position)

/** Plays [entry]: it becomes the selected entry and the manager loads and plays it (= refresh). */
fun HistoryViewModel.playSelectedEntry(entry: HistoryEntry) {
    selectedEntry = entry
    historyManager.refresh()
}
