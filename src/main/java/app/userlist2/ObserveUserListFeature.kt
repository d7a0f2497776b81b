package app.userlist2

import app.userlist.UserListFeature
import com.norvivex.flex.features.user_list.presentation.UserListViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.plusAssign

/**
 * Applies each group selection from the feature to the list, observed on the scheduler from
 * AndroidSchedulers.
 */
class ObserveUserListFeature(
    private val viewModel: UserListViewModel
) : (UserListFeature) -> Unit {

    override fun invoke(userListFeature: UserListFeature) {
        val disposables = viewModel.disposables
        val subscription = userListFeature.listeners
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                FilterUsersAction(viewModel)::invoke,
                LogThrowable2::invoke
            )
        // Tied to the view model's disposables so it stops with the view model.
        disposables.plusAssign(subscription)
    }
}
