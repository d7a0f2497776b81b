/*
 * Lazy debug message naming a download hash. forceName is never assigned, so the text always ends
 * in forceName=null.
 */
package app.transfer

class DownloadFileLog(val hash: String) : () -> Any? {
  val forceName: String? = null

  override operator fun invoke(): Any? = StringBuilder("downloadFile hash=")
      .append(hash)
      .append(" forceName=")
      .append(forceName)
      .toString()
}
