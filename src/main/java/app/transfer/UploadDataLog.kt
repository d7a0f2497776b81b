/*
 * Lazy message that gives the byte count and file name of an in-memory data upload.
 */
package app.transfer

class UploadDataLog(val bytes: ByteArray, val fileName: String) : () -> Any? {
  override operator fun invoke(): Any? = StringBuilder("uploadData data.size=")
      .append(bytes.size)
      .append(" fileName=")
      .append(fileName)
      .toString()
}
