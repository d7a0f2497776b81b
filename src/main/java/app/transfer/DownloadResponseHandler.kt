/*
 * Handles a download's HTTP response and reserves a unique local file for it. It records that file
 * in the request's active-transfer entry, which the error handlers later read to delete partial
 * files. It then streams the body into the file with downloadStream.
 */
package app.transfer

import app.analytics.AutoTagLogger
import app.transfer.FileTransferService.DownloadListener
import app.util.IntentUtils
import okhttp3.ResponseBody
import retrofit2.Response

class DownloadResponseHandler(val requestName: String, val service: FileTransferService2, val listener: TransferRequest, val callback: DownloadListener) : (Response<ResponseBody>) -> Unit {
  val name: String? = null

  override fun invoke(response: Response<ResponseBody>) {
    AutoTagLogger.debug(DownloadResponseLog(requestName, name, response))
    val body = response.body()
    if (!response.isSuccessful) {
      listener.onError(Exception(response.message()))
      callback.onStarted()
      return
    }
    // Name precedence: first the name field, which is always null; then the File-Name header; then
    // requestName. For example, with no header and requestName "abc", the file is named "abc".
    val name = name ?: (response.headers().get("File-Name") ?: requestName)
    val file = IntentUtils.getUniqueDownloadFile(service.context, name)
    // When no file can be made, the handler logs and returns without notifying the listener or the
    // callback.
    if (file == null) {
      AutoTagLogger.error(DownloadNullFileLog(null))
      return
    }
    // The entry is rewritten only if one already exists under this id. Its first and third
    // elements are kept and only the file is swapped in.
    val activeTransfers = service.activeTransfers[listener.id]
    if (activeTransfers != null) {
      service.activeTransfers[listener.id] = Triple(activeTransfers.first, file, activeTransfers.third)
    }
    listener.setFile(file)
    val byteStream = body!!.byteStream()
    val contentLength = body.contentLength()
    val string = body.contentType()?.toString() ?: ""
    downloadStream(service, service.context, byteStream, contentLength, string, callback, listener, file)
  }
}
