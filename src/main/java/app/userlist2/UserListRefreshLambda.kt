/*
 * Runs the optional change listener, then refreshes the state manager's filter. The Int argument
 * is ignored, including null.
 */
package app.userlist2

import com.norvivex.flex.features.user_list.presentation.UserListViewModel

class UserListRefreshLambda(
    private val viewModel: UserListViewModel,
) : (Int?) -> Unit {
    override fun invoke(p1: Int?) {
        viewModel
            .onChanged
            ?.invoke()
        viewModel.stateManager.refreshFilter()
    }
}
