/*
 * Lazy message that records the path of a file whose upload succeeded.
 */
package app.transfer

class UploadSuccessLog(val path: String) : () -> Any? {
  override operator fun invoke(): Any? = StringBuilder("uploadFile success filePath=").append(path).toString()
}
