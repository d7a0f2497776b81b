/*
 * Passes each action, together with the wrapped view model, to UserListViewModel.handleEvent, so
 * the handler can be used as a (UserAction) -> Unit.
 */
package app.userlist2

import app.groups.GroupItem as UserAction
import com.norvivex.flex.features.user_list.presentation.UserListViewModel

internal class UserActionHandlerRef(
    private val viewModel: UserListViewModel
) : (UserAction) -> Unit {
    override fun invoke(action: UserAction) {
        UserListViewModel.handleEvent(viewModel, action)
    }
}
