/*
 * Lazy error message that formats a failure in the stream-to-file download step after a fixed
 * prefix.
 */
package app.transfer

import com.google.android.material.internal.ThrowableFormatter

class DownloadStreamFailureLog(val error: Throwable) : () -> Any? {
  override operator fun invoke(): Any? =
    ThrowableFormatter.format(error, StringBuilder("downloadFileFromStreamAndShowNotificationRx failed: "))
}
