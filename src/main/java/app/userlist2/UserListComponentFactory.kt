/*
 * Supplies the user list adapter on demand, wired with the application context, a click callback,
 * a comparator over userManager and a select-all state reference.
 */
package app.userlist2

import android.app.Application
import com.norvivex.flex.features.user_list.presentation.UserListViewModel
import ui.users.UserListAdapter

class UserListComponentFactory(
    private val application: Application,
    private val viewModel: UserListViewModel,
) : () -> UserListAdapter {
    /**
     * Each call builds a new adapter and new callback objects, with nothing cached between calls.
     */
    override fun invoke(): UserListAdapter {
        val context = application.applicationContext
        val onItemClick = OnUserItemClickRef(viewModel)
        return UserListAdapter(
            context,
            onItemClick,
            ComparatorRef(
                viewModel.userManager,
            ),
            SelectAllStateRef(viewModel),
        )
    }
}
