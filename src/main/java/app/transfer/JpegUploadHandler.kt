/*
 * When invoked, uploads the held bytes as image/jpeg under the given name, with an empty hash and
 * message id and no timeouts. It ignores the success flag.
 */
package app.transfer

import app.transfer.FileTransferService.UploadListener

class JpegUploadHandler(val service: FileTransferService2, val bytes: ByteArray?, val name: String, val listener: UploadListener) : (Boolean) -> Unit {
  val mimeType = "image/jpeg"

  override fun invoke(success: Boolean) {
    service.uploadFileBytes(data = bytes, name = name, contextType = mimeType, hash = "", listener = listener, timeouts = null, unloadedMessageId = "")
  }
}
