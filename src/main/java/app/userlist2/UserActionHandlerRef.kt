package app.userlist2

import com.norvivex.flex.features.user_list.pojo.UserAction
import com.norvivex.flex.features.user_list.presentation.UserListViewModel

/**
 * Plain function object that passes each UserAction straight to the view model.
 */
internal class UserActionHandlerRef(
    private val viewModel: UserListViewModel
) : (UserAction) -> Unit {
    override fun invoke(p1: UserAction) {
        viewModel.handleUserAction(p1)
    }
}
