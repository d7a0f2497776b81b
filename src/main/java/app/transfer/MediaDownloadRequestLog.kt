/*
 * Lazy message that records the force and origin values of a media download request; each may
 * print as null.
 */
package app.transfer

class MediaDownloadRequestLog(val force: String?, val origin: String?) : () -> Any? {
  override operator fun invoke(): Any? = StringBuilder("downloadMediaFile force=")
      .append(force)
      .append(" origin=")
      .append(origin)
      .toString()
}
