package app.userlist2

import com.norvivex.flex.features.user_list.presentation.UserListViewModel

/**
 * Reloads display mode and selected ids from preferences into the list state, redrawing after
 * each.
 */
class RefreshListState(
    private val viewModel: UserListViewModel
) : (Unit) -> Unit {

    override fun invoke(unit: Unit) {
        val adapter = viewModel.getStateManager()
        // The font size is read but not applied to the adapter.
        val fontSize = viewModel.preferences.getFontSize()
        adapter.notifyDataSetChanged()

        val repository = viewModel.getStateManager()
        repository.displayMode = viewModel.preferences.getViewMode()
        repository.notifyDataSetChanged()

        val manager = viewModel.getStateManager()
        // Selected ids are stored per current user id.
        manager.selectedIds = viewModel.preferences.getSelectedIds(viewModel.currentUserId)
        manager.notifyDataSetChanged()
    }
}
