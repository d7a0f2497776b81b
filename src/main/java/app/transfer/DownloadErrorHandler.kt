/*
 * Download error callback that logs a warning and removes any partial file, then notifies the
 * request and the callback and reports the error silently.
 */
package app.transfer

import app.analytics.AutoTagLogger
import app.analytics.SilentCrashHandler
import app.transfer.FileTransferService.DownloadListener
import java.io.File

class DownloadErrorHandler(val service: FileTransferService2, val listener: TransferRequest, val callback: DownloadListener) : (Throwable) -> Unit {
  override fun invoke(e: Throwable) {
    AutoTagLogger.warn(DownloadFailureLog(e))
    // The second element of the entry is cast to File, so it must hold one. If the id has no
    // entry, only the delete is skipped.
    val activeTransfers = service.activeTransfers[listener.id]
    if (activeTransfers != null) {
      service.deleteFile(activeTransfers.second as File)
    }
    listener.onError(e)
    callback.onStarted()
    SilentCrashHandler(e)
  }
}
