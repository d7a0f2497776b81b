/*
 * Calls startAction on subscription; the Disposable argument itself is not used.
 */
package app.beacon9

import io.reactivex.disposables.Disposable

class ResultHandler(viewModel: app.beacon9.BeldaRixViewModel2) : (Disposable) -> Unit {

    private val viewModel = viewModel

    override fun invoke(disposable: Disposable) {
        viewModel.startAction()
    }
}
