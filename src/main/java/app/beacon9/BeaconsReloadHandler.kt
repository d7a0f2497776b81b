/*
 * Subscription callback that ignores the disposable it receives and asks the presenter to handle a
 * reload of the beacons.
 */
package app.beacon9

import io.reactivex.disposables.Disposable

class BeaconsReloadHandler(
    private val presenter: BeldaRixViewModel2,
) : (Disposable) -> Unit {

    override fun invoke(disposable: Disposable) {
        presenter.handleBeaconsReload()
    }
}
