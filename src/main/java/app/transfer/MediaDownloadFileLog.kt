/*
 * Lazy message for a media download that gives the chosen file name and whether the target file
 * came back null.
 */
package app.transfer

import java.io.File

class MediaDownloadFileLog(val fileName: String?, val file: File?) : () -> Any? {
  override operator fun invoke(): Any? = StringBuilder("downloadMediaFile fileName=")
      .append(fileName)
      .append(" fileNull=")
      .append(file == null)
      .toString()
}
