/*
 * Download error callback that calls the listener's onStarted, then passes the throwable to
 * SilentCrashHandler.
 */
package app.transfer

import app.analytics.SilentCrashHandler
import app.transfer.FileTransferService.UploadListener

class DownloadCallbackErrorHandler(val callback: UploadListener) : (Throwable) -> Unit {
  override fun invoke(e: Throwable) {
    callback.onStarted()
    SilentCrashHandler(e)
  }
}
