package app.userlist2

import app.userlist.UserListFeature
import com.norvivex.flex.features.user_list.presentation.UserListViewModel

/**
 * Applies each group selection from the feature to the list, observed on the scheduler from
 * eq.a_2.
 */
class ObserveUserListFeature(
    private val viewModel: UserListViewModel
) : (UserListFeature) -> Unit {

    override fun invoke(userListFeature: UserListFeature) {
        val disposables = viewModel.disposables
        val subscription = userListFeature.listeners
            .observeOn(eq.a_2.a())
            .subscribe(
                FilterUsersAction(viewModel),
                LogThrowable2
            )
        // Tied to the view model's disposables so it stops with the view model.
        kp.a_2.a(disposables, subscription)
    }
}
