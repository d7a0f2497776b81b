/*
 * Error callback for the stream-writing stage. It logs the failure, then deletes the file held as
 * the second element of the request's active-transfer entry, if an entry exists. It notifies
 * neither the request nor a callback.
 */
package app.transfer

import app.analytics.AutoTagLogger
import java.io.File

class FileTransferErrorHandler(val service: FileTransferService2, val listener: TransferRequest) : (Throwable) -> Unit {
  override fun invoke(e: Throwable) {
    AutoTagLogger.error(DownloadStreamFailureLog(e))
    val activeTransfers = service.activeTransfers[listener.id]
    if (activeTransfers != null) {
      val file = activeTransfers.second as File
      service.deleteFile(file)
    }
  }
}
