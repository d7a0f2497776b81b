/*
 * Decides whether a selection holder passes. A holder without a source always passes, and any
 * other passes only when its source is not reachable from the current user.
 */
package app.userlist2

import app.groups.ItemHolder as SelectUser
import com.norvivex.flex.features.user_list.presentation.UserListViewModel

class UserSelectionFilter(
    private val viewModel: UserListViewModel,
) : (SelectUser?) -> Boolean {
    override fun invoke(selection: SelectUser?): Boolean {
        // A null holder throws here.
        val source = selection!!.source ?: return true
        return source.isReachableFrom(
            viewModel.userManager.currentUser,
        ).not()
    }
}
