/*
 * Click listener that selects the entry if needed, pauses or starts playback for a playable entry,
 * then refreshes its row.
 */
package app.history2

import android.view.View
import com.norvivex.flex.features.history_list.dto.HistoryEntry

class HistorySelectClick(
    val presenter: HistoryAdapter,
    val historyEntry: HistoryEntry,
    val position: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        // synchronize selected
        if (!historyEntry.selected) {
            presenter.onEntryClicked(historyEntry)
        }
        if (presenter.isPlayable(historyEntry, false)) {
            val playable = historyEntry.playable
            // A null playable matches neither branch, so nothing plays or pauses.
            if (playable?.playing == true) {
                // player in play mode when item clicked
                presenter.presenter.historyManager.pause()
            } else if (playable?.playing == false) {
                // player stopped or paused
                presenter.presenter.playSelectedEntry(historyEntry)
            }
        }
        // The payload is the play position, or null when there is no playable.
        presenter.notifyItemChanged(position, historyEntry.playable?.playPosition)
    }
}
