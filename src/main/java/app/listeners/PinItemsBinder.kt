package app.listeners

import android.view.View
import androidx.recyclerview.widget.DiffUtil
import app.analytics.AutoTagLogger
import com.norvivex.flex.app.pin.PinListItemsDialog

// Applies an emitted PinListState to the dialog's adapter and progress view.
internal class PinItemsBinder(private val dialog: PinListItemsDialog) : (PinListState) -> Unit {
    override fun invoke(state: PinListState) {
        AutoTagLogger.verbose(SubscribeDataLogger(state))
        val adapter = dialog.adapter
        // Dragging is turned off while search is active.
        val dragEnabled = !state.searchActive
        // The adapter is refreshed only when the drag flag actually changes, which avoids
        // rebinding on every emission.
        if (adapter.dragEnabled != dragEnabled) {
            adapter.dragEnabled = dragEnabled
            adapter.refresh()
        }
        val pinItems = state.items
        // The diff must be computed before the items are replaced, because it reads the old list
        // from the adapter.
        val diffResult = DiffUtil.calculateDiff(PinItemsDiffCallback(adapter.items, pinItems))
        adapter.items.clear()
        adapter.items.addAll(pinItems)
        // Updates are dispatched after the new items are in place, so bound positions match the
        // list.
        diffResult.dispatchUpdatesTo(adapter)
        val binding = dialog.binding!!
        // The progress bar shows only while the state equals EMPTY.
        binding.progressBar.visibility = if (state == PinListState.EMPTY) View.VISIBLE else View.GONE
    }
}
