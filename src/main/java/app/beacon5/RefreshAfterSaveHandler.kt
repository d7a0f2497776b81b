/*
 * Ignores the received Disposable and asks the view model to mark itself dirty and update.
 */
package app.beacon5

import io.reactivex.disposables.Disposable

class RefreshAfterSaveHandler(
    private val viewModel: BeldaRixViewModel
) : (Disposable) -> Unit {
    override fun invoke(disposable: Disposable) {
        viewModel.markDirtyAndUpdate()
    }
}
