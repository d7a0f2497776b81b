package app.userlist2

import settings.Settings.SortType
import com.norvivex.flex.features.user_list.presentation.UserListViewModel

/**
 * Stores the new sort type on the list state, then re-sorts.
 */
class ApplySortTypeAction(
    private val viewModel: UserListViewModel
) : (SortType) -> Unit {

    override fun invoke(sortType: SortType) {
        viewModel.onChanged?.invoke()
        val adapter = viewModel.stateManager
        // Must be set before refreshFilter so the re-sort uses the new type.
        adapter.sortMode = sortType
        adapter.refreshFilter()
    }
}
