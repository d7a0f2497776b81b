package app.userlist2

import com.norvivex.flex.features.user_list.presentation.UserListViewModel

/**
 * Reloads the user id display and the pinned ids from preferences into the list state, redrawing
 * after each.
 */
class RefreshListState(
    private val viewModel: UserListViewModel
) : (Unit) -> Unit {

    override fun invoke(unit: Unit) {
        val adapter = viewModel.stateManager
        // The font size is read but not applied to the adapter.
        val fontSize = viewModel.preferences.getFontSize()
        adapter.notifyDataSetChanged()

        val repository = viewModel.stateManager
        repository.showUserIds = viewModel.preferences.isUsersIdsEnabled()
        repository.notifyDataSetChanged()

        val manager = viewModel.stateManager
        // Pinned ids are stored per current user id.
        manager.pinnedUserIds = viewModel.preferences.getUserListPinned(viewModel.currentUserId)
        manager.notifyDataSetChanged()
    }
}
