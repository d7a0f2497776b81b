package app.userlist2

import com.norvivex.flex.common.data.SettingsRepository
import com.norvivex.flex.features.user_list.presentation.UserListViewModel

/**
 * Stores the new sort type on the list state, then re-sorts.
 */
class ApplySortTypeAction(
    private val viewModel: UserListViewModel
) : (SettingsRepository.ListSortType) -> Unit {

    override fun invoke(sortType: SettingsRepository.ListSortType) {
        viewModel.onChanged?.invoke()
        val adapter = viewModel.getStateManager()
        // Must be set before updateSort so the re-sort uses the new type.
        adapter.sortType = sortType
        adapter.updateSort()
    }
}
