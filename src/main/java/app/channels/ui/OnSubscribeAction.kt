/*
 * Runs on each subscription to the state stream: it pushes the current channel and user lists into
 * the view model's subjects, then registers both listeners.
 */
package app.channels.ui

import app.di.AppComponentHolder
import io.reactivex.disposables.Disposable

class OnSubscribeAction(val viewModel: ChannelListViewModel) : Function1<Disposable, Unit> {
    override fun invoke(disposable: Disposable) {
        viewModel.run {
            // Seeding happens before registration, so the throttled inputs have a value even if no
            // event ever arrives.
            channelList.onNext(downloadTask.queued)
            userList.onNext(userManager.users)
            AppComponentHolder.register(channelListener)
            AppComponentHolder.register(userListener)
        }
    }
}
