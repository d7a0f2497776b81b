/*
 * Lazy message that names the file being written by the stream download, using only the file name
 * and not the path.
 */
package app.transfer

import java.io.File

class NotificationDownloadLog(val file: File) : () -> Any? {
  override operator fun invoke(): Any? = StringBuilder("downloadFileFromStreamAndShowNotification file=").append(file.name).toString()
}
