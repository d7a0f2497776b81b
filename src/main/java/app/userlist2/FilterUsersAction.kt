package app.userlist2

import app.groups.GroupSelection
import com.norvivex.flex.features.user_list.presentation.UserListViewModel
import com.norvivex.flex.service.model.User

/**
 * Reapplies a group selection to the list by rebuilding the visible items from all items, then
 * redrawing.
 */
class FilterUsersAction(
    private val viewModel: UserListViewModel
) : (GroupSelection) -> Unit {

    override fun invoke(selection: GroupSelection) {
        viewModel.onChanged?.invoke()
        val adapter = viewModel.getStateManager()

        // Cleared first so the visible list holds only entries passing the current selection,
        // never leftovers.
        adapter.visibleItems.clear()
        // Offline users pass when offline selection is on; online users pass when their id or channel is selected.
        val filtered = adapter.allItems
            .filter { entry ->
                val user = entry as User
                (!user.online && selection.selectOffline) ||
                        (user.online && (user.userId in selection.userIds ||
                                (user.channel?.id ?: -1) in selection.channelIds))
            }
        adapter.visibleItems.addAll(filtered)
        adapter.notifyDataSetChanged()
    }
}
