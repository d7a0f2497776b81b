/*
 * Tests whether a holder's source differs from the view model's current user; a holder with a null
 * source also passes.
 */
package app.userlist2

import app.groups.ItemHolder
import com.norvivex.flex.features.user_list.presentation.UserListViewModel

class IsNotSelectedPredicate(
    private val viewModel: UserListViewModel
) : (ItemHolder) -> Boolean {

    override fun invoke(holder: ItemHolder): Boolean {
        val source = holder.source
        return source?.let {
            it != viewModel.userManager.currentUser
        } != false
    }
}
