/*
 * Lazy warning message that formats a download error after a fixed prefix using
 * ThrowableFormatter.
 */
package app.transfer

import com.google.android.material.internal.ThrowableFormatter

class DownloadFailureLog(val error: Throwable) : () -> Any? {
  override operator fun invoke(): Any? = ThrowableFormatter.format(error, StringBuilder("downloadFile failed: "))
}
