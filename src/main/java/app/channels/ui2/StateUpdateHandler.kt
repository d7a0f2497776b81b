/*
 * Seeds the view model's channel and user subjects with the current channels and users, then
 * registers its actions and users listeners with AppComponentHolder.
 */
package app.channels.ui2

import app.di.AppComponentHolder
import io.reactivex.disposables.Disposable

/**
 * The Disposable argument is not used.
 */
class StateUpdateHandler(private val viewModel: UserListViewModel2) : (Disposable) -> Unit {
    override fun invoke(disposable: Disposable) {
        viewModel.channelsSubject.onNext(viewModel.chatRepository.getChannels())
        viewModel.usersSubject.onNext(viewModel.userManager.users)
        // Registration happens after both subjects hold a current snapshot.
        AppComponentHolder.registerObserver(viewModel.actionsListener)
        AppComponentHolder.registerObserver(viewModel.usersListener)
    }
}
