/*
 * Rx Action that logs the disposal of a transfer request, then cancels the notification matching
 * the request's id.
 */
package app.transfer

import app.analytics.AutoTagLogger
import io.reactivex.functions.Action

class ConnectionRunnable(val service: FileTransferService2, val listener: TransferRequest) : Action {
  override fun run() {
    AutoTagLogger.debug(DisposeLog(listener))
    service.cancelNotification(listener.id)
  }
}
