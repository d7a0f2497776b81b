/*
 * Wraps the view model so the book adapter mode toggle can be passed around as a plain (Boolean)
 * -> Unit function.
 */
package app.userlist2

import com.norvivex.flex.features.user_list.presentation.UserListViewModel

class BookAdapterModeToggleRef(
    private val viewModel: UserListViewModel
) : (Boolean) -> Unit {
    override fun invoke(inContactBook: Boolean) {
        viewModel.toggleUserBookAdapterMode(inContactBook)
    }
}
