package app.transfer

import app.disposables.Disposable
import app.disposables.Disposables

/**
 * Registers each subscription in the service's disposables so the service can dispose it later.
 */
class ResultConsumer(val service: FileTransferService2) : (Disposable) -> Unit {
  override fun invoke(disposable: Disposable) {
    Disposables.add(service.disposables, disposable)
  }
}
