/*
 * Stores the holder's source on the view model's userManager without notifying onChanged, and a
 * null holder throws.
 */
package app.userlist2

import app.groups.ItemHolder as SelectUser
import com.norvivex.flex.features.user_list.presentation.UserListViewModel

class SelectionChangeHandler(
    private val viewModel: UserListViewModel,
) : (SelectUser?) -> Unit {
    override fun invoke(selection: SelectUser?) {
        viewModel.userManager.selectedUser = selection!!.source
    }
}
