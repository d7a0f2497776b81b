/*
 * Click listener that tells the adapter which entry was clicked, then refreshes that row at the
 * holder's current adapter position, with the entry as payload.
 */
package app.history2

import android.view.View
import com.norvivex.flex.features.history_list.dto.HistoryEntry

class HistoryHolderClick(
    val presenter: HistoryAdapter,
    val historyEntry: HistoryEntry,
    val holder: HistoryAdapter.HistoryViewHolder) : View.OnClickListener {

    override fun onClick(view: View) {
        // synchronize selected
        presenter.onEntryClicked(historyEntry)
        // refresh the clicked row
        presenter.notifyItemChanged(holder.adapterPosition, historyEntry)
    }
}
