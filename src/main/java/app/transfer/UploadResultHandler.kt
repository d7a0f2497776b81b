/*
 * Completes an upload from the server response. On success, it marks the request done and passes
 * the uploaded file's id to the callback. Otherwise it reports the response message as an error
 * and calls onStarted. In both cases it then deletes the local file if one exists.
 */
package app.transfer

import app.transfer.FileTransferService.UploadListener
import com.norvivex.connectiongateway.retrofit.filetransfer.dto.FileTransferUploadResponse
import java.io.File

class UploadResultHandler(val listener: TransferRequest, val callback: UploadListener, val response: FileTransferUploadResponse, val file: File?) : (Boolean) -> Unit {
  override fun invoke(success: Boolean) {
    if (success) {
      listener.onSuccess()
      callback.onUploaded(response.fileInfo.id)
    } else {
      listener.onError(Exception(response.message))
      callback.onStarted()
    }
    if (file != null && file.exists()) {
      file.delete()
    }
  }
}
