/*
 * Upload error callback that notifies the request and the callback and reports the error silently.
 * It then deletes the local file if one was given and it still exists.
 */
package app.transfer

import app.analytics.SilentCrashHandler
import app.transfer.FileTransferService.UploadListener
import java.io.File

class UploadErrorHandler(val listener: TransferRequest, val callback: UploadListener, val file: File?) : (Throwable) -> Unit {
  override fun invoke(e: Throwable) {
    listener.onError(e)
    callback.onStarted()
    SilentCrashHandler(e)
    if (file != null && file.exists()) {
      file.delete()
    }
  }
}
