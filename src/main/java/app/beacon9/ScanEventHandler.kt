/*
 * Takes a Disposable but ignores it, only calling startAction on the view model.
 */
package app.beacon9

import io.reactivex.disposables.Disposable

class ScanEventHandler(private val viewModel: BeldaRixViewModel3) : Function1<Disposable, Unit> {
  override fun invoke(disposable: Disposable) {
    viewModel.startAction()
  }
}
