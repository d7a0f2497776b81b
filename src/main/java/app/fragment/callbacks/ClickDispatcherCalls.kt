package app.fragment.callbacks

import android.annotation.SuppressLint
import com.norvivex.flex.features.user_list.presentation.UserListViewModel

/**
 * ReceiverListFragment's select-all button (ClickDispatcher kind 3). GUESS (no original body in
 * the tree): toggles the adapter's checked users between all shown users and none, as
 * UserListAdapter.updateSelectionState reports "all selected" when the counts match.
 */
@SuppressLint("NotifyDataSetChanged")
fun UserListViewModel.onSelectAll() {
    val adapter = stateManager
    val shown = (0 until adapter.itemCount).mapNotNull(adapter::getUserAt)
    val checked = adapter.selectedUsers
    val allChecked = shown.isNotEmpty() && checked.size == shown.size
    checked.clear()
    if (!allChecked) {
        checked.addAll(shown)
    }
    adapter.notifyDataSetChanged()
    adapter.updateSelectionState()
}
