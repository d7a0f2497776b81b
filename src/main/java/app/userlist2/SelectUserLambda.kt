/*
 * Handles a selection by first running the view model's optional change listener, then storing the
 * holder's source as the state manager's selected user, so a null holder throws only after the
 * listener ran.
 */
package app.userlist2

import app.groups.ItemHolder as SelectUser
import com.norvivex.flex.features.user_list.presentation.UserListViewModel

class SelectUserLambda(
    private val viewModel: UserListViewModel,
) : (SelectUser?) -> Unit {
    override fun invoke(selection: SelectUser?) {
        val onChanged = viewModel.onChanged
        if (null != onChanged) {
            onChanged.invoke()
        }
        viewModel.stateManager.setSelectedUser(selection!!.source)
    }
}
