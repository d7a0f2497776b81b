/*
 * Lazy message for an upload's server response that combines the request id with the response's
 * success flag and message.
 */
package app.transfer

import com.norvivex.connectiongateway.retrofit.filetransfer.dto.FileTransferUploadResponse

class UploadResponseLog(val listener: TransferRequest, val response: FileTransferUploadResponse) : () -> Any? {
  override operator fun invoke(): Any? = StringBuilder("upload onResponse id=")
      .append(listener.id)
      .append(" success=")
      .append(response.success)
      .append(" message=")
      .append(response.message)
      .toString()
}
