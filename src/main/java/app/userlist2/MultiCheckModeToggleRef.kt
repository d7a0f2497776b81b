/*
 * Forwards a CallType check mode to the view model's multi-check toggle, exposing it as a
 * (CallType) -> Unit function.
 */
package app.userlist2

import app.context.CallType
import com.norvivex.flex.features.user_list.presentation.UserListViewModel

class MultiCheckModeToggleRef(
    private val viewModel: UserListViewModel
) : (CallType) -> Unit {
    override fun invoke(checkMode: CallType) {
        viewModel.toggleUserListMultiCheckMode(checkMode)
    }
}
