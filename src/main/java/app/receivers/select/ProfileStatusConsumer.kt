package app.receivers.select

import app.userprofile2.ProfileStatusContract

/**
 * Subscribe to status updates of users.
 */
class ProfileStatusConsumer(
    private val presenter: ProfileStatusContract,
    private val viewProxy: ProfileStatusForwarder
) : Function1<fq.b_2, Unit> {

    /**
     * Binds the forwarder when the stream is subscribed, so statuses start only once someone
     * listens.
     */
    override fun invoke(it: fq.b_2) {
        val view = viewProxy
        presenter.bind(view)
    }
}
