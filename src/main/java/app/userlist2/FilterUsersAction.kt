package app.userlist2

import app.groups.GroupSelection
import com.norvivex.flex.features.user_list.presentation.UserListViewModel
import app.model2.UserEntry as User

/**
 * Reapplies a group selection to the list through the adapter's extra filter, then filters again.
 */
class FilterUsersAction(
    private val viewModel: UserListViewModel
) : (GroupSelection) -> Unit {

    override fun invoke(selection: GroupSelection) {
        viewModel.onChanged?.invoke()
        val adapter = viewModel.stateManager

        // The adapter's filter keeps only the entries passing the current selection.
        // Offline users pass when offline selection is on; online users pass when their id or channel is selected.
        adapter.extraFilter = { user: User ->
                (!user.online && selection.selectOffline) ||
                        (user.online && (user.userId in selection.userIds ||
                                (user.channel?.id ?: -1) in selection.channelIds))
            }
        adapter.filterEnabled = true
        adapter.refreshFilter()
    }
}
