package app.userlist2

import app.model2.UserEntry
import com.norvivex.flex.features.user_list.presentation.UserListViewModel
import ui.users.UserEvent

/**
 * Lets a long click on a user through to the direct call only when the current user and the
 * clicked user are both connected.
 */
class ClickFilter(
    private val viewModel: UserListViewModel,
    private val event: UserEvent
) : (UserEntry) -> Boolean {
    override fun invoke(currentUser: UserEntry): Boolean = currentUser.connected && event.user.connected
}
