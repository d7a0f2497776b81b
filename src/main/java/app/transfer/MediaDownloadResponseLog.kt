/*
 * Lazy debug message that ties a media download response to the transfer request's id, labelled
 * nid.
 */
package app.transfer

import okhttp3.ResponseBody
import retrofit2.Response

class MediaDownloadResponseLog(val listener: TransferRequest, val response: Response<ResponseBody>) : () -> Any? {
  override operator fun invoke(): Any? = StringBuilder("downloadMediaFile nid=")
      .append(listener.id)
      .append(" response=")
      .append(response)
    .toString()
}
