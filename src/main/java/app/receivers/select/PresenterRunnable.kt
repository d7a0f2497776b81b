/*
 * Unbinds the forwarder from the status presenter when run, as the teardown step for the binding.
 */
package app.receivers.select

import app.userprofile2.ProfileStatusContract
import io.reactivex.functions.Action

class PresenterRunnable(
    private val presenter: ProfileStatusContract,
    private val viewProxy: ProfileStatusForwarder
) : Action {

    override fun run() {
        presenter.unbind(viewProxy)
    }
}
