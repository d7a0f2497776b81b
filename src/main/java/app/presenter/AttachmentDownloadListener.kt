/*
 * Receives download callbacks for a TaskPresenter: onStarted posts a message to the presenter's
 * view on the main thread when one is bound, and onFileReady logs the file name and MIME type.
 */
package app.presenter

import app.analytics.Logger2
import app.transfer.FileTransferService
import app.util.MainThread
import com.norvivex.flex.novatek.R

class AttachmentDownloadListener(private val presenter: TaskPresenter) : FileTransferService.DownloadListener {
  override fun onStarted() {
    presenter.view?.let { view -> MainThread.post { view.showError(R.string.file_transfer_download_error) } }
    Logger2.debug("c", "downloadAttachment error")
  }

  override fun onFinished() {}
  override fun onFileReady(fileName: String, mime: String) {
    Logger2.debug("c", "downloadAttachment finished: fileName: $fileName, mime: $mime")
  }
}
