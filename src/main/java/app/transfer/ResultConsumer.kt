/*
 * Subscription hook that adds each Disposable it receives to the service's shared disposables
 * container.
 */
package app.transfer

import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.plusAssign

class ResultConsumer(val service: FileTransferService2) : (Disposable) -> Unit {
  override fun invoke(disposable: Disposable) {
    service.disposables.plusAssign(disposable)
  }
}
