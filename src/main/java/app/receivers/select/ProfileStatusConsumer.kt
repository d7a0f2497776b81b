/*
 * Binds the forwarder to the status presenter when it is handed the new Disposable, so status
 * pushes start only once the stream is subscribed.
 */
package app.receivers.select

import app.userprofile2.ProfileStatusContract
import io.reactivex.disposables.Disposable

/**
 * Subscribe to status updates of users.
 */
class ProfileStatusConsumer(
    private val presenter: ProfileStatusContract,
    private val viewProxy: ProfileStatusForwarder
) : Function1<Disposable, Unit> {

    override fun invoke(it: Disposable) {
        presenter.bind(viewProxy)
    }
}
