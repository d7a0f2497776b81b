/*
 * Builds a lazy debug message for a downloadAttachment response, pairing the link with the
 * response body's string form.
 */
package app.transfer

import okhttp3.ResponseBody

class AttachmentDownloadLog(val link: String, val body: ResponseBody) : () -> Any? {
  override operator fun invoke(): Any? = StringBuilder("downloadAttachment response link=").append(link).append(" responseBody=").append(body).toString()
}
