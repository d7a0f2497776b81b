/*
 * Lazy debug message for a download response: the hash, the optional forced name (printed as null
 * when absent) and the response's string form.
 */
package app.transfer

import okhttp3.ResponseBody
import retrofit2.Response

class DownloadResponseLog(val hash: String, val forceName: String?, val response: Response<ResponseBody>) : () -> Any? {
  override operator fun invoke(): Any? = StringBuilder("downloadFile hash=")
      .append(hash)
      .append(" forceName=")
      .append(forceName)
      .append(" response=")
      .append(response)
      .toString()
}
