/*
 * Lazy message that says only whether the given file is null; it never prints the path.
 */
package app.transfer

import java.io.File

class DownloadNullFileLog(val file: File?) : () -> Any? {
  override operator fun invoke(): Any? = StringBuilder("downloadFile fileNull=").append(file == null).toString()
}
