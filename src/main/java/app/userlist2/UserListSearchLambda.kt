/*
 * Runs the optional change listener, then passes the search text, which may be null, to the state
 * manager's filter.
 */
package app.userlist2

import com.norvivex.flex.features.user_list.presentation.UserListViewModel

class UserListSearchLambda(
    private val viewModel: UserListViewModel,
) : (String?) -> Unit {
    override fun invoke(query: String?) {
        viewModel
            .onChanged
            ?.invoke()
        viewModel.stateManager.filter.filter(query)
    }
}
