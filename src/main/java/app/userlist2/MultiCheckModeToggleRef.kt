package app.userlist2

import app.context.CallType as UserListCheckMode
import com.norvivex.flex.features.user_list.presentation.UserListViewModel

/**
 * Passes the selected check mode unchanged to the view model's multi-check toggle.
 */
class MultiCheckModeToggleRef(
    private val viewModel: UserListViewModel
) : (UserListCheckMode) -> Unit {
    override fun invoke(p1: UserListCheckMode) {
        viewModel.toggleUserListMultiCheckMode(p1)
    }
}
