/*
 * Success callback for a finished download. It passes the file's name, with the stored name in the
 * mimeType slot, to onFileReady. It then marks the request successful and logs success.
 */
package app.transfer

import app.analytics.AutoTagLogger
import app.transfer.FileTransferService.DownloadListener
import java.io.File

class NotificationCompletionHandler(val callback: DownloadListener, val file: File, val name: String, val listener: TransferRequest) : (Boolean) -> Unit {
  override fun invoke(success: Boolean) {
    callback.onFileReady(file.name, name)
    listener.onSuccess()
    AutoTagLogger.debug(NotificationSuccessLabel)
  }
}
