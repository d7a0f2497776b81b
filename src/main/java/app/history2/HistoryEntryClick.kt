package app.history2

import android.view.View
import com.norvivex.flex.features.history_list.dto.HistoryEntry

class HistoryEntryClick(
    val presenter: HistoryAdapter,
    val historyEntry: HistoryEntry,
    val position: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        // synchronize selected
        presenter.onEntryClicked(historyEntry)
        // refresh the row with the current play position
        presenter.notifyItemChanged(position, historyEntry.playable?.playPosition)
    }
}
