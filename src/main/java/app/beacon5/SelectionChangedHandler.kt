/*
 * Marks the view model busy, then has it mark itself dirty and update; the Disposable is ignored.
 */
package app.beacon5

import io.reactivex.disposables.Disposable

class SelectionChangedHandler(
    private val viewModel: BeldaRixViewModel
) : (Disposable) -> Unit {
    override fun invoke(disposable: Disposable) {
        viewModel.isBusy.value = true
        viewModel.markDirtyAndUpdate()
    }
}
